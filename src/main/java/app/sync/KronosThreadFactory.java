/*
 * Makes every thread it creates carry the name "kronos-android", and a single shared instance is
 * exposed as INSTANCE.
 */
package app.sync;

import java.util.concurrent.ThreadFactory;

/**
 * "kronos-android" 이름의 스레드를 생성합니다.
 */
public final class KronosThreadFactory implements ThreadFactory {

  /** 싱글톤 인스턴스 */
  public static final KronosThreadFactory INSTANCE = new KronosThreadFactory();

  @Override
  public final Thread newThread(Runnable runnable) {
    // Uses the plain Thread constructor, so daemon status and priority come from the creating
    // thread.
    return new Thread(runnable, "kronos-android");
  }
}
