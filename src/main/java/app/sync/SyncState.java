package app.sync;

/**
 * 동기화 엔진의 현재 상태를 나타냅니다.
 */
public enum SyncState {

  /** 대기 상태입니다. */
  IDLE,

  /** 동기화를 수행 중인 상태입니다. */
  SYNCING,

  /** 중지 상태입니다. */
  STOPPED
}
