/*
 * Lets a binary search over a FLAC stream find the frame that holds a target sample number.
 * searchForTimestamp peeks two frame headers in a row from the current read position and compares
 * their sample numbers with the target. It moves only the peek position, never the read position.
 */
package app.extractor;

import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.FlacFrameReader;
import androidx.media3.extractor.FlacStreamMetadata;

import java.io.IOException;

public final class FlacTimestampSeeker implements BinarySearchSeeker.TimestampSeeker {
    public final FlacStreamMetadata metadata;
    public final FlacFrameReader.SampleNumberHolder sampleNumberHolder;
    public final int targetBlockSize;

    public FlacTimestampSeeker(FlacStreamMetadata flacStreamMetadata, int i) {
        this.metadata = flacStreamMetadata;
        this.targetBlockSize = i;
        this.sampleNumberHolder = new FlacFrameReader.SampleNumberHolder();
    }

    public final long readSampleNumber(ExtractorInput extractorInput) throws IOException {
        // Scans forward one byte at a time until a header matching the stream metadata and block
        // size is found, stopping once fewer than 6 bytes remain before the end.
        while (extractorInput.getPeekPosition() < extractorInput.getLength() - 6 && !FlacFrameReader.checkFrameHeaderFromPeek(extractorInput, this.metadata, this.targetBlockSize, this.sampleNumberHolder)) {
            extractorInput.advancePeekPosition(1);
        }
        if (extractorInput.getPeekPosition() < extractorInput.getLength() - 6) {
            return this.sampleNumberHolder.sampleNumber;
        }
        // When no header is found, the peek position moves to the end of the input and the total
        // sample count stands in as the sample number.
        extractorInput.advancePeekPosition((int) (extractorInput.getLength() - extractorInput.getPeekPosition()));
        return this.metadata.totalSamples;
    }

    @Override // androidx.media3.extractor.BinarySearchSeeker.TimestampSeeker
    public BinarySearchSeeker.TimestampSearchResult searchForTimestamp(ExtractorInput extractorInput, long j) throws IOException {
        long position = extractorInput.getPosition();
        long sampleNumber = readSampleNumber(extractorInput);
        long peekPosition = extractorInput.getPeekPosition();
        // Skipping at least the larger of 6 bytes and the minimum frame size keeps the second scan
        // from finding the same header again.
        extractorInput.advancePeekPosition(Math.max(6, this.metadata.minFrameSize));
        long sampleNumber2 = readSampleNumber(extractorInput);
        long peekPosition2 = extractorInput.getPeekPosition();
        // Take frames starting at samples 4096 and 8192. A target of 5000 is found at the first
        // frame's peek position. A target of 9000 is underestimated at the second frame. A target
        // of 1000 is overestimated at the starting read position.
        return (sampleNumber > j || sampleNumber2 <= j) ? sampleNumber2 <= j ? BinarySearchSeeker.TimestampSearchResult.underestimatedResult(sampleNumber2, peekPosition2) : BinarySearchSeeker.TimestampSearchResult.overestimatedResult(sampleNumber, position) : BinarySearchSeeker.TimestampSearchResult.targetFoundResult(peekPosition);
    }
}
