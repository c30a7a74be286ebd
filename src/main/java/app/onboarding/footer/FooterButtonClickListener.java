/*
 * Routes a click on one of the onboarding footer's buttons to the matching signal on the footer
 * component's listener. The signal is chosen by the integer type fixed when the listener is
 * constructed.
 */
package app.onboarding.footer;

import android.view.View;

import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent;

public final class FooterButtonClickListener implements View.OnClickListener
{
	// 0 = back button, 1 = action button, anything else = next button
	public final int buttonType;
	public final ExternalOnboardingFooterComponent footerComponent;
	
	public FooterButtonClickListener( ExternalOnboardingFooterComponent ec, int type )
	{
		this.buttonType = type;
		this.footerComponent = ec;
	}
	
	@Override
	public final void onClick( View view )
	{
		switch( this.buttonType )
		{
			case 0:
				// The listener is read from the component on every click, so whatever listener the
				// component holds at that moment is the one signalled.
				footerComponent.listener.signalBackButtonClicked();
				return;
			
			case 1:
				footerComponent.listener.signalActionButtonClicked();
				return;
			
			default:
				footerComponent.listener.signalNextButtonClicked();
				return;
		}
	}
}
