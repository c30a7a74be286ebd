/*
 * Runs a step of the report-member flow. Mode 0 and unlisted modes open the list of reasons for
 * the person. Modes 1 to 4 open the confirmation with the reason label offensive, spam,
 * impersonation or other. The eventId and reason fields are forwarded unchanged on every path.
 */
package actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.data.models.Person;
import com.syrino.android.ui.utils.DialogUtil;

import java.io.Serializable;

import lombok.RequiredArgsConstructor;
import timber.log.Timber;

@RequiredArgsConstructor
public final class ReportAction implements MNAction, Serializable {
  public final Person person;
  public final Long eventId;
  public final String reason;
  public final int mode;

  @Override
  public void runThrows() {
    switch (this.mode) {
      case 0:
        // Only mode 0 logs; the default branch opens the same reason list without logging.
        Timber.d("Report Selected");
        DialogUtil.INSTANCE.showReportMemberReasons(this.person, this.eventId, this.reason);
        return;
      case 1:
        // These literal labels go straight to showReportMemberConfirm, so changing their text
        // changes what that method receives.
        DialogUtil.INSTANCE.showReportMemberConfirm(this.person, "offensive", this.eventId,
            this.reason);
        return;
      case 2:
        DialogUtil.INSTANCE.showReportMemberConfirm(this.person, "spam", this.eventId,
            this.reason);
        return;
      case 3:
        DialogUtil.INSTANCE.showReportMemberConfirm(this.person, "impersonation", this.eventId,
            this.reason);
        return;
      case 4:
        DialogUtil.INSTANCE.showReportMemberConfirm(this.person, "other", this.eventId,
            this.reason);
        return;
      default:
        DialogUtil.INSTANCE.showReportMemberReasons(this.person, this.eventId, this.reason);
    }
  }
}
