/*
 * Singleton that reports the data-saver status by delegating to DataSaverStatus.getStatus;
 * DoNotInline keeps that call in its own method.
 */
package app.datasaver;

import androidx.annotation.DoNotInline;

import status.DataSaverStatus;

import org.jetbrains.annotations.NotNull;

public final class DataSaverStatusHelper {

  @NotNull
  public static final DataSaverStatusHelper INSTANCE = new DataSaverStatusHelper();

  @DoNotInline
  public final int getStatus() {
    return DataSaverStatus.getStatus();
  }
}
