/*
 * Builds the US privacy consent view from a PrivacyPolicy payload and wires its controls to the
 * stored consent. Each call to createView marks explicit notice as given and fills the texts and
 * the optional image from the payload. It then seeds the opt-out switch from the stored opt-out
 * value, or from the payload default when none applies. Only the confirm button writes a choice
 * back and then calls the close listener. The other three buttons only open links and leave
 * consent unchanged.
 */
package consent.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.work.pdf.scanner.all.R;
import com.kochava.consent.usprivacy.UsPrivacyStringValue;

import consent.provider.ConsentStoreProvider;
import app.settings.payload.PrivacyPolicy;
import app.consent.usprivacy.UsPrivacyApi;
import kochava.core.job.base.JobHost;
import app.logging.api.Logger;
import kochava.core.task.image.ImageLoadJob;
import app.util2.NetworkUtil;

@AnyThread
public final class UsPrivacyDialog
        implements DialogViewFactory
{
    public static final @NonNull Logger LOGGER =
            ConsentStoreProvider.getInstance().createLogger( "Consent", "UsPrivacyDialog" );


    public final @NonNull Context context;

    public final @NonNull UsPrivacyApi consent;

    /**
     * Job host that runs the image load started for the header image.
     */
    public final @NonNull JobHost helper;

    /**
     * Source of every text, image URI, link URI and the default switch state shown by the view.
     */
    public final @NonNull PrivacyPolicy content;


    public UsPrivacyDialog(
            final @NonNull Context context,
            final @NonNull UsPrivacyApi consent,
            final @NonNull JobHost helper,
            final @NonNull PrivacyPolicy content )
    {
        this.context = context;
        this.consent = consent;
        this.helper = helper;
        this.content = content;
    }


    /**
     * Static factory with the same effect as the constructor.
     */
    public static @NonNull UsPrivacyDialog create(
            final @NonNull Context context,
            final @NonNull UsPrivacyApi consent,
            final @NonNull JobHost helper,
            final @NonNull PrivacyPolicy content )
    {
        return new UsPrivacyDialog( context, consent, helper, content );
    }

    /**
     * Notice is set to YES before any view exists, so it is recorded as soon as the view is built,
     * whether or not the user later confirms.
     */
    @Override
    public @NonNull @UiThread View createView( final @NonNull CloseListener closeListener )
    {
        // Automatically accept notice for this dialog.
        consent.setExplicitNoticeGiven( UsPrivacyStringValue.YES );

        // A null inflater throws a RuntimeException instead of returning a partly built view.
        @SuppressWarnings( "all" )
        final LayoutInflater inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        if ( inflater == null ) {
            throw new RuntimeException( "Failed to get inflater" );
        }
        // Inflated with no parent, so the returned view is not attached to any hierarchy here.
        final View view = inflater.inflate( R.layout.us_privacy_dialog, null );

        // The content widgets are looked up inside the window group, while the buttons are looked
        // up from the root view.
        final ViewGroup layoutWindow = view.findViewById( R.id.us_privacy_window );

        final ImageView layoutImage = layoutWindow.findViewById( R.id.us_privacy_image );
        // The content description is set even when the image is hidden below.
        layoutImage.setContentDescription( content.getImageText() );
        // With an image, loading runs as a job on the helper host; without one, GONE removes the
        // view from layout so it takes no space.
        if ( content.hasImage() ) {
            ( (ImageLoadJob)null )
                    .create( helper, content.getImageUri(), layoutImage )
                    .start();
        } else {
            layoutImage.setVisibility( View.GONE );
        }

        final TextView textDialogHeader = layoutWindow.findViewById( R.id.us_privacy_header );
        textDialogHeader.setText( content.getDialogHeaderText() );

        final TextView textDialogBody = layoutWindow.findViewById( R.id.us_privacy_body );
        textDialogBody.setText( content.getDialogBodyText() );

        final SwitchMaterial switchOptOutSale = layoutWindow.findViewById( R.id.us_privacy_opt_out_switch );
        switchOptOutSale.setText( content.getOptOutText() );
        final UsPrivacyStringValue consentOptOutSale = consent.getOptOutSale();
        // NOT_APPLICABLE means no stored choice, so the payload default decides; otherwise the
        // switch is checked only for YES, so NO or any other value shows it unchecked.
        if ( consentOptOutSale == UsPrivacyStringValue.NOT_APPLICABLE ) {
            switchOptOutSale.setChecked( content.isOptOutDefault() );
        } else {
            switchOptOutSale.setChecked( consentOptOutSale == UsPrivacyStringValue.YES );
        }

        final TextView textOptOutDetail = layoutWindow.findViewById( R.id.us_privacy_opt_out_detail );
        textOptOutDetail.setText( content.getOptOutDetailText() );

        final Button buttonConfirm = view.findViewById( R.id.us_privacy_confirm );
        buttonConfirm.setText( content.getConfirmText() );
        // Confirm is the only control that writes the opt-out and closes the view.
        buttonConfirm.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public @UiThread void onClick( final View v )
            {
                final boolean isSelected = switchOptOutSale.isChecked();
                LOGGER.debug( "Confirm: optOut: " + isSelected );
                // Checked maps to YES and unchecked to NO, so NOT_APPLICABLE is never written from
                // here.
                consent.setOptOutSale(
                        isSelected ? UsPrivacyStringValue.YES :
                                UsPrivacyStringValue.NO );
                // Called after the opt-out is saved, so whatever handles the close already sees
                // the new value.
                closeListener.onClose();
            }
        } );

        final Button buttonPrivacyPolicy = view.findViewById( R.id.us_privacy_policy );
        buttonPrivacyPolicy.setText( content.getPrivacyPolicyText() );
        // This button and the two after it only open their payload URI through the context; none
        // of them changes consent or closes the view.
        buttonPrivacyPolicy.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public @UiThread void onClick( final View v )
            {
                LOGGER.debug( "Open Privacy Policy Clicked" );
                ( (NetworkUtil)null ).openUri( context, content.getPrivacyPolicyUri() );
            }
        } );

        final Button buttonAccessData = view.findViewById( R.id.us_privacy_access_data );
        buttonAccessData.setText( content.getAccessDataText() );
        buttonAccessData.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public @UiThread void onClick( final View v )
            {
                LOGGER.debug( "Open Access Data Clicked" );
                ( (NetworkUtil)null ).openUri( context, content.getAccessDataUri() );
            }
        } );

        final Button buttonDeleteData = view.findViewById( R.id.us_privacy_delete_data );
        buttonDeleteData.setText( content.getDeleteDataText() );
        buttonDeleteData.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public @UiThread void onClick( final View v )
            {
                LOGGER.debug( "Open Delete Data Clicked" );
                ( (NetworkUtil)null ).openUri( context, content.getDeleteDataUri() );
            }
        } );

        return view;
    }
}
