package app.sync;

import java.io.IOException;

/**
 * 입출력 오류를 나타내는 예외입니다.
 */
public final class SyncException extends IOException {

  /**
   * 지정된 오류 메시지를 가진 예외를 생성합니다.
   *
   * @param message 오류 메시지
   */
  public SyncException(String message) {
    // Carries only a message; no cause is attached, so callers must log context themselves.
    super(message);
  }
}
