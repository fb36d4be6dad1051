package banner;

import android.os.Parcel;
import android.os.Parcelable;

import com.melverex.pregnancy.utils.RangeValidator;

/**
 * The app's Parcelable creators (an R8 lambda group). 0: RangeValidator, read back in the order
 * writeToParcel wrote it.
 */
public final class ParcelCreator implements Parcelable.Creator {

    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        switch (kind) {
            default:
                return new RangeValidator(source);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            default:
                return new RangeValidator[size];
        }
    }
}
