/*
 * Implements the Room data access for the logcat_entry table. Each method wraps its work in a
 * callable and returns an RxJava or LiveData wrapper, so no SQL runs until the caller subscribes
 * or observes. The database and the insertion and deletion adapters are built once in the
 * constructor, and the callables receive this instance.
 */
package com.syrino.android.presenters.storage;

import storagetasks.DeleteOldLogsCallable;

import roomadapters.LogcatInsertionAdapter;
import roomadapters.LogcatDeletionAdapter;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import com.syrino.android.data.models.LogcatEntry;

import roomcallbacks.LogcatQueryCallable;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

import storageinserts.InsertLogsCallable;

@SuppressWarnings("unchecked")
public final class LogcatDAO_Impl implements LogcatDAO {
  public final RoomDatabase __db;

  public final LogcatInsertionAdapter __insertionAdapterOfLogcatEntry;

  public final LogcatDeletionAdapter __deletionAdapterOfLogcatEntry;

  /**
   * Both adapters are bound to the same database passed in here, so inserts and deletes go to the
   * file the queries read.
   */
  public LogcatDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogcatEntry = new LogcatInsertionAdapter(__db, 6);
    this.__deletionAdapterOfLogcatEntry = new LogcatDeletionAdapter(__db, 16);
  }

  @Override
  public Single<List<Long>> insertLogs(final LogcatEntry... logs) {
    // Single.fromCallable defers the insert until subscription, and the varargs array is handed to
    // the callable as it is.
    return Single.fromCallable(new InsertLogsCallable(this, logs, 3));
  }

  @Override
  public Maybe<List<LogcatEntry>> getLogs() {
    final String _sql = "SELECT * FROM logcat_entry";
    // The count is 0 because the SQL has no bind placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Maybe.fromCallable completes empty instead of emitting when its callable returns null.
    return Maybe.fromCallable(new LogcatQueryCallable(this, _statement, 0));
  }

  @Override
  public LiveData<List<LogcatEntry>> getLiveLogs() {
    final String _sql = "SELECT * FROM logcat_entry";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches only logcat_entry and re-runs the callable whenever the invalidation
    // tracker reports a change to that table.
    return __db.getInvalidationTracker().createLiveData(new String[] {"logcat_entry"}, false, new LogcatQueryCallable(this, _statement, 2));
  }

  @Override
  public Single<Integer> getLogCount() {
    final String _sql = "SELECT COUNT(*) FROM logcat_entry";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createSingle runs the callable on subscription and fails the Single if the callable
    // returns null.
    return RxRoom.createSingle(new LogcatQueryCallable(this, _statement, 1));
  }

  @Override
  public Completable deleteOldLogs() {
    // Completable.fromCallable runs the callable on subscription and discards its return value.
    return Completable.fromCallable(new DeleteOldLogsCallable(this, 3));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The DAO needs no type converters; MNDatabase_Impl reports this empty list under the
    // LogcatDAO key.
    return Collections.emptyList();
  }
}
