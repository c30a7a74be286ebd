/*
 * Static wrappers that tag and untag a DatagramSocket through TrafficStats, so its traffic is
 * attributed to the calling thread's current stats tag; both may throw SocketException.
 */
package app.network;

import android.net.TrafficStats;

import androidx.annotation.DoNotInline;

import java.net.DatagramSocket;
import java.net.SocketException;

public abstract class TrafficStatsHelper {
  @DoNotInline
  public static void tagSocket(DatagramSocket datagramSocket) throws SocketException {
    TrafficStats.tagDatagramSocket(datagramSocket);
  }

  @DoNotInline
  public static void untagSocket(DatagramSocket datagramSocket) throws SocketException {
    TrafficStats.untagDatagramSocket(datagramSocket);
  }
}
