/*
 * Wraps a media sample and produces its encrypted bytes on demand, either as a new buffer
 * (asByteBuffer) or written straight to a channel (writeTo). Both paths read the wrapped sample,
 * pass the IV from auxData and the key to sampleList.initCipher, then pick a path. With no
 * subsample pairs, the whole sample goes through cipher.doFinal, limited to whole 16-byte blocks
 * for "cbc1". With pairs, clear ranges pass through unchanged and encrypted ranges go through
 * cipher.update.
 */
package app.media.encrypt;

import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.boxes.cenc.CencEncryptingSampleList;
import com.googlecode.mp4parser.util.CastUtils;
import com.mp4parser.iso23001.part7.CencSampleAuxiliaryDataFormat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;

public final class EncryptedSample implements Sample
{
    public final CencEncryptingSampleList sampleList;
    public final Sample sample;
    public final CencSampleAuxiliaryDataFormat auxData;
    public final Cipher cipher;
    public final SecretKey key;

    public EncryptedSample(
            CencEncryptingSampleList sampleList,
            Sample sample,
            CencSampleAuxiliaryDataFormat auxData,
            Cipher cipher,
            SecretKey key)
    {
        this.sampleList = sampleList;
        this.sample = sample;
        this.auxData = auxData;
        this.cipher = cipher;
        this.key = key;
    }

    @Override
    public final ByteBuffer asByteBuffer()
    {
        // rewind puts the position at 0, so the whole sample is read from its first byte.
        ByteBuffer samp = sample.asByteBuffer().rewind();

        byte[] iv = auxData.iv;
        // initCipher gets this sample's IV and the key before any byte reaches cipher; the mode
        // string compared below against "cbc1" and "cenc" is then read from sampleList.a.
        sampleList.initCipher(iv, key);
        String algo = sampleList.a;

        ByteBuffer result = cipher(algo, iv, key, samp);

        return result;
    }

    private ByteBuffer cipher(
            String algo,
            byte[] iv,
            SecretKey key,
            ByteBuffer sample)
    {
        // The output buffer is exactly as long as the input, so a path that produced more bytes
        // than the sample holds would make put throw BufferOverflowException.
        ByteBuffer result = ByteBuffer.allocate(sample.limit());

        try
        {
            if (auxData.pairs == null || auxData.pairs.length == 0)
            {
                byte[] data = new byte[sample.limit()];
                sample.get(data);
                if ("cbc1".equals(algo))
                {
                    // Only whole 16-byte blocks are encrypted; the remainder is copied as is.
                    int len = data.length / 16 * 16;
                    // For a 37-byte sample, len is 32: doFinal encrypts bytes 0 to 31 and bytes 32
                    // to 36 are appended unchanged.
                    result.put(cipher.doFinal(data, 0, len));
                    result.put(data, len, data.length - len);
                }
                else if ("cenc".equals(algo))
                {
                    // cenc passes the full array through a single doFinal, with no trimming to
                    // block size.
                    data = cipher.doFinal(data);
                    result.put(data);
                }
            }
            else
            {
                // Pairs consume the sample in order: first each pair's clear count of bytes, then
                // its encrypted count.
                for (CencSampleAuxiliaryDataFormat.Pair pair : auxData.pairs)
                {
                    byte[] data = new byte[pair.clear()];
                    sample.get(data);
                    result.put(data);
                    if (pair.encrypted() > 0)
                    {
                        // pair.encrypted() is a long, so CastUtils.l2i turns it into the int
                        // length the array needs.
                        data = new byte[CastUtils.l2i(pair.encrypted())];
                        sample.get(data);
                        // update rather than doFinal, so the cipher's state carries on from one
                        // pair to the next within this sample.
                        result.put(cipher.update(data));
                    }
                }
            }

            sample.rewind();
        }
        catch (IllegalBlockSizeException e)
        {
            // asByteBuffer declares no checked exceptions, so cipher failures are rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
        catch (BadPaddingException e)
        {
            throw new RuntimeException(e);
        }

        // The puts left the position at the end, so rewind lets the caller read from byte 0.
        result.rewind();
        return result;
    }

    @Override
    public final long getSize()
    {
        // The size comes from the wrapped sample, not from the cipher output.
        return sample.getSize();
    }

    @Override
    public final void writeTo(WritableByteChannel os) throws IOException
    {
        ByteBuffer samp = sample.asByteBuffer().rewind();

        byte[] iv = auxData.iv;
        sampleList.initCipher(iv, key);
        String algo = sampleList.a;

        try
        {
            // Here an empty pairs array takes the whole-sample path, as in asByteBuffer.
            if (auxData.pairs != null && auxData.pairs.length > 0)
            {
                // The whole sample is copied into buf and only the encrypted ranges are
                // overwritten in place. Clear bytes and any bytes after the last pair stay as they
                // are, and all of buf goes out in one write.
                byte[] buf = new byte[samp.limit()];
                samp.get(buf);
                int offset = 0;
                for (CencSampleAuxiliaryDataFormat.Pair pair : auxData.pairs)
                {
                    offset += pair.clear();
                    if (pair.encrypted() > 0)
                    {
                        // Pairs (clear 5, encrypted 16) then (clear 3, encrypted 0): offset
                        // becomes 5, bytes 5 to 20 are encrypted in place, offset becomes 21, then
                        // 24.
                        cipher.update(
                                buf,
                                offset,
                                CastUtils.l2i(pair.encrypted()),
                                buf,
                                offset);
                        offset += pair.encrypted();
                    }
                }
                os.write(ByteBuffer.wrap(buf));
            }
            else
            {
                byte[] buf = new byte[samp.limit()];
                samp.get(buf);

                if ("cbc1".equals(algo))
                {
                    // Only whole 16-byte blocks are encrypted; the remainder is written as is.
                    int len = buf.length / 16 * 16;

                    ByteBuffer encrypted = ByteBuffer.wrap(cipher.doFinal(buf, 0, len));
                    os.write(encrypted);

                    // The remainder view starts at len, so only the trailing partial block is
                    // written after the ciphertext.
                    ByteBuffer remainder = ByteBuffer.wrap(buf, len, buf.length - len);
                    os.write(remainder);
                }
                else if ("cenc".equals(algo))
                {
                    ByteBuffer encrypted = ByteBuffer.wrap(cipher.doFinal(buf));
                    os.write(encrypted);
                }
            }

            samp.rewind();
        }
        catch (IllegalBlockSizeException e)
        {
            throw new RuntimeException(e);
        }
        catch (BadPaddingException e)
        {
            throw new RuntimeException(e);
        }
        catch (ShortBufferException e)
        {
            // ShortBufferException can come only from the in-place update, which writes its output
            // into buf.
            throw new RuntimeException(e);
        }
    }
}
