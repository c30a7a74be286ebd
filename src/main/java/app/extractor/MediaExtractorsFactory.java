/*
 * Returns a one-extractor array for the container format that kind selects, so each instance
 * probes only that format. Kinds 0 to 12 map to FLAC, FLV, Matroska, MP3, fragmented MP4, MP4,
 * Ogg, AC-3, AC-4, ADTS, PS, TS and WAV. Kind 13 yields no extractors, and any other value yields
 * AMR. A new extractor is created on every call, so two calls never share an extractor.
 */
package app.extractor;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.amr.AmrExtractor;
import androidx.media3.extractor.flac.FlacExtractor;
import androidx.media3.extractor.flv.FlvExtractor;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.ogg.OggExtractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.Ac3Extractor;
import androidx.media3.extractor.ts.Ac4Extractor;
import androidx.media3.extractor.ts.AdtsExtractor;
import androidx.media3.extractor.ts.PsExtractor;
import androidx.media3.extractor.ts.TsExtractor;
import androidx.media3.extractor.wav.WavExtractor;

public final class MediaExtractorsFactory implements ExtractorsFactory {
    public final int kind;

    public MediaExtractorsFactory(int kind) {
        this.kind = kind;
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        switch (this.kind) {
            case 0:
                return new Extractor[]{new FlacExtractor()};
            case 1:
                return new Extractor[]{new FlvExtractor()};
            case 2:
                // Matroska, both MP4 variants and TS get the unsupported subtitle parser factory,
                // and their int flags are passed through as given.
                return new Extractor[]{new MatroskaExtractor(SubtitleParser.Factory.UNSUPPORTED, 2)};
            case 3:
                return new Extractor[]{new Mp3Extractor()};
            case 4:
                return new Extractor[]{new FragmentedMp4Extractor(SubtitleParser.Factory.UNSUPPORTED, 32)};
            case 5:
                return new Extractor[]{new Mp4Extractor(SubtitleParser.Factory.UNSUPPORTED, 16)};
            case 6:
                return new Extractor[]{new OggExtractor()};
            case 7:
                return new Extractor[]{new Ac3Extractor()};
            case 8:
                return new Extractor[]{new Ac4Extractor()};
            case 9:
                return new Extractor[]{new AdtsExtractor()};
            case 10:
                return new Extractor[]{new PsExtractor()};
            case 11:
                return new Extractor[]{new TsExtractor(1, SubtitleParser.Factory.UNSUPPORTED)};
            case 12:
                return new Extractor[]{new WavExtractor()};
            case 13:
                // Kind 13 returns an empty array, so a caller using it has no extractor to try.
                return new Extractor[0];
            default:
                return new Extractor[]{new AmrExtractor()};
        }
    }
}
