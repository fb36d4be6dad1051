/*
 * Immutable value for one stack frame (program counter, symbol, optional file, offset and
 * importance), compared and hashed over all five fields.
 */
package app.session.report;

import androidx.annotation.Nullable;

public final class FrameModel extends FrameBase {

    public final long pc;
    public final String symbol;

    @Nullable
    public final String file;

    public final long offset;
    public final int importance;

    public FrameModel(
            long pc,
            String symbol,
            @Nullable String file,
            long offset,
            int importance) {

        this.pc = pc;
        this.symbol = symbol;
        this.file = file;
        this.offset = offset;
        this.importance = importance;
    }

    @Override
    public final boolean equals(Object o) {

        if (o == this) {

            return true;

        } else if (o instanceof FrameBase) {

            FrameModel that = (FrameModel) o;

            // file matches when both are null; the two longs and importance compare by value.
            return (this.pc == that.pc)
                    && (this.symbol.equals(that.symbol))
                    && ((this.file == null)
                    ? (that.file == null) : this.file.equals(that.file))
                    && (this.offset == that.offset)
                    && (this.importance == that.importance);
        }

        return false;
    }

    @Override
    public final int hashCode() {

        // Uses the same 1000003 multiply-and-XOR scheme as the other models; a null file
        // contributes 0.
        int h = 1;

        h *= 1000003;
        // The long is folded by XOR-ing its high 32 bits into its low ones, and the compound
        // assignment keeps only the low 32 bits: for example, pc 0x100000002 gives 1 ^
        // 0x100000002, whose low bits are 3.
        h ^= (pc >>> 32) ^ pc;

        h *= 1000003;
        h ^= symbol.hashCode();

        h *= 1000003;
        h ^= (file == null) ? 0 : file.hashCode();

        h *= 1000003;
        h ^= (offset >>> 32) ^ offset;

        h *= 1000003;
        h ^= importance;

        return h;
    }

    @Override
    public final String toString() {
        return "Frame{" + "pc=" + pc + ", symbol=" + symbol + ", file=" + file + ", offset=" + offset + ", importance=" + importance + "}";
    }
}
