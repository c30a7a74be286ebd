/*
 * Immutable value holding three clock readings for a StartupTime. It is equal to any StartupTime
 * with the same readings, and its hash mixes all three fields.
 */
package firebase.init;

import com.google.firebase.StartupTime;

import util.StringBuilders;

public final class StartupTimeData extends StartupTime {

  public final long epochMillis;
  public final long elapsedRealtime;
  public final long uptimeMillis;

  public StartupTimeData(long epochMillis, long elapsedRealtime, long uptimeMillis) {
    this.epochMillis = epochMillis;
    this.elapsedRealtime = elapsedRealtime;
    this.uptimeMillis = uptimeMillis;
  }

  @Override
  public final long getEpochMillis() {
    return epochMillis;
  }

  @Override
  public final long getElapsedRealtime() {
    return elapsedRealtime;
  }

  @Override
  public final long getUptimeMillis() {
    return uptimeMillis;
  }

  @Override
  public final String toString() {
    // The builder holds the text up to "uptimeMillis="; the helper receives the uptime value, the
    // closing brace and the builder to finish it.
    StringBuilder builder = new StringBuilder("StartupTime{epochMillis=").append(epochMillis).append(", elapsedRealtime=")
        .append(elapsedRealtime).append(", uptimeMillis=");
    return StringBuilders.appendAndBuild(uptimeMillis, "}", builder);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Comparison goes through the getters, so another StartupTime implementation with equal
    // readings counts as equal.
    if (o instanceof StartupTime) {
      StartupTime that = (StartupTime) o;
      return (this.epochMillis == that.getEpochMillis())
          && (this.elapsedRealtime == that.getElapsedRealtime())
          && (this.uptimeMillis == that.getUptimeMillis());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h$ = 1;
    // Multiplying by 1000003 before each XOR makes field order matter, so swapped readings usually
    // hash differently.
    h$ *= 1000003;
    // Each long folds to an int by XOR of its high and low halves. For example, 0x100000002 gives
    // 1 ^ 0x100000002 = 0x100000003, which casts to 3.
    h$ ^= (int) ((epochMillis >>> 32) ^ epochMillis);
    h$ *= 1000003;
    h$ ^= (int) ((elapsedRealtime >>> 32) ^ elapsedRealtime);
    h$ *= 1000003;
    h$ ^= (int) ((uptimeMillis >>> 32) ^ uptimeMillis);
    return h$;
  }
}
