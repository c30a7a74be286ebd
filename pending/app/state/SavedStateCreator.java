/*
 * Serves as the Parcelable creator for thirteen saved-state types, with kind choosing the type in
 * every method. Both createFromParcel overloads and newArray use the same numbering: kinds 0 to
 * 11, plus a default for any other value. Adding or moving a type therefore means changing all
 * three switches together. The overload without a class loader passes null wherever the other
 * passes its loader.
 */
package app.state;

import views.ParcelableState;

import header.HeaderSavedState;

import task.TaskState;

import savedstate.BundleSavedState;
import savedstate.SimpleSavedState;

import extra.ExtraSavedState;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.O0_2;
import androidx.customview.view.AbsSavedState;

import com.google.android.material.internal.ParcelableSparseArray;
import com.google.android.material.stateful.ExtendableSavedState;

import options.ExtraState;

import frame.FrameState;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override // android.os.Parcelable.ClassLoaderCreator
    public Object createFromParcel(Parcel in, ClassLoader classLoader) {
        switch (this.kind) {
            case 0:
                // Kind 0 expects the parcel to hold a null parcelable and returns the shared empty
                // state. A non-null value throws IllegalStateException.
                if (in.readParcelable(classLoader) != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return AbsSavedState.EMPTY_STATE;
            case 1:
                ParcelableState parcelableState = new ParcelableState(in, classLoader);
                // After the constructor reads its part, two ints and a nested parcelable are read
                // in this order, which must match the order in which the state was written.
                parcelableState.firstValue = in.readInt();
                parcelableState.secondValue = in.readInt();
                parcelableState.nestedState = in.readParcelable(classLoader);
                return parcelableState;
            case 2:
                return new HeaderSavedState(in, classLoader);
            case 3:
                return new ExtraSavedState(in, classLoader);
            case 4:
                return new TaskState(in, classLoader);
            case 5:
                return new SimpleSavedState(in, classLoader);
            case 6:
                return new BundleSavedState(in, classLoader);
            case 7:
                return new O0_2(in, classLoader);
            case 8:
                return new ExtendableSavedState(in, classLoader);
            case 9:
                return new com.google.android.material.internal.b(in, classLoader);
            case 10:
                return new ParcelableSparseArray(in, classLoader);
            case 11:
                return new ExtraState(in, classLoader);
            default:
                // The default branch covers every kind above 11 or below 0. Unlike the other
                // branches, it builds FrameState without a class loader.
                return new FrameState(in);
        }
    }

    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        // Mirrors the loader-taking overload case by case, with null given as the loader.
        switch (this.kind) {
            case 0:
                // Passing null to readParcelable makes it use the default class loader.
                if (parcel.readParcelable(null) != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return AbsSavedState.EMPTY_STATE;
            case 1:
                ParcelableState parcelableState = new ParcelableState(parcel, null);
                parcelableState.firstValue = parcel.readInt();
                parcelableState.secondValue = parcel.readInt();
                parcelableState.nestedState = parcel.readParcelable(null);
                return parcelableState;
            case 2:
                return new HeaderSavedState(parcel, null);
            case 3:
                return new ExtraSavedState(parcel, null);
            case 4:
                return new TaskState(parcel, null);
            case 5:
                return new SimpleSavedState(parcel, null);
            case 6:
                return new BundleSavedState(parcel, null);
            case 7:
                return new O0_2(parcel, null);
            case 8:
                return new ExtendableSavedState(parcel, null);
            case 9:
                return new com.google.android.material.internal.b(parcel, null);
            case 10:
                return new ParcelableSparseArray(parcel, null);
            case 11:
                return new ExtraState(parcel, null);
            default:
                return new FrameState(parcel);
        }
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int size) {
        // Array types follow the same kind mapping, so an array from newArray matches the objects
        // createFromParcel builds for that kind.
        switch (this.kind) {
            case 0:
                return new AbsSavedState[size];
            case 1:
                return new ParcelableState[size];
            case 2:
                return new HeaderSavedState[size];
            case 3:
                return new ExtraSavedState[size];
            case 4:
                return new TaskState[size];
            case 5:
                return new SimpleSavedState[size];
            case 6:
                return new BundleSavedState[size];
            case 7:
                return new O0_2[size];
            case 8:
                return new ExtendableSavedState[size];
            case 9:
                return new com.google.android.material.internal.b[size];
            case 10:
                return new ParcelableSparseArray[size];
            case 11:
                return new ExtraState[size];
            default:
                return new FrameState[size];
        }
    }
}
