package lanravel.ihelp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.danielstone.materialaboutlibrary.MaterialAboutActivity;
import com.danielstone.materialaboutlibrary.model.MaterialAboutActionItem;
import com.danielstone.materialaboutlibrary.model.MaterialAboutCard;
import com.danielstone.materialaboutlibrary.model.MaterialAboutItem;
import com.danielstone.materialaboutlibrary.model.MaterialAboutList;
import com.danielstone.materialaboutlibrary.model.MaterialAboutTitleItem;

public class AboutActivity extends MaterialAboutActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the up arrow; tapping it reaches the android.R.id.home case in
        // onOptionsItemSelected, which closes this screen.
        showBackButtonOnToolbar();
    }

    @Override
    protected MaterialAboutList getMaterialAboutList(final Context context) {
        // The order of addCard calls is the order of the cards on screen, and within each card the
        // order of addItem calls is the order of the rows.
        return new MaterialAboutList.Builder()
                .addCard(firstCard())
                .addCard(secondCard())
                .build();
    }

    @Override
    protected CharSequence getActivityTitle() {
        return getString(R.string.about_app);
    }
    private MaterialAboutCard firstCard() {
        MaterialAboutCard.Builder appCardBuilder = new MaterialAboutCard.Builder();
        appCardBuilder.addItem(new MaterialAboutTitleItem.Builder()
                .text(R.string.app_name)
                .icon(R.mipmap.ic_launcher)
                .build());
        appCardBuilder.addItem(getVersionItem());
        appCardBuilder.addItem(getGooglePlayPaidItem());
        return appCardBuilder.build();
    }
    private MaterialAboutCard secondCard() {
        MaterialAboutCard.Builder appCardBuilder = new MaterialAboutCard.Builder();
        appCardBuilder.addItem(getCopyrightItem());
        appCardBuilder.addItem(getWebItem());
        appCardBuilder.addItem(getEmailItem());
        return appCardBuilder.build();
    }
    private MaterialAboutActionItem getVersionItem(){
        // The version subtext is a fixed literal, so it does not follow the package's own version
        // and has to be edited here by hand.
        return new MaterialAboutActionItem.Builder()
                .text(R.string.version)
                .subText("2.3")
                .icon(R.drawable.ic_information)
                .build();
    }
    private MaterialAboutActionItem getCopyrightItem(){
        return new MaterialAboutActionItem.Builder()
                .text(R.string.company)
                .icon(R.drawable.ic_copyright)
                .build();
    }
    /**
     * Builds a Play Store row whose link is the google_play_website string followed by the fixed
     * package id lanravel.ihelp.free.
     */
    private MaterialAboutItem getGoogleItem(){
        return new MaterialAboutActionItem.Builder()
                .text(R.string.google_play)
                .icon(R.drawable.ic_play_store)
                .setOnClickListener(new MaterialAboutActionItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        // No separator is added between the prefix and the package id, so the
                        // google_play_website resource has to end exactly where an id can be
                        // appended.
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.google_play_website)+"lanravel.ihelp.free"));
                        startActivity(myIntent);
                    }
                })
                .build();
    }
    private MaterialAboutActionItem getGooglePlayPaidItem(){
        return new MaterialAboutActionItem.Builder()
                .text(R.string.google_play)
                .subText(R.string.payed_ver)
                .icon(R.drawable.ic_play_store)
                .setOnClickListener(new MaterialAboutActionItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        // The paid link is also built by plain concatenation, here of two string
                        // resources. startActivity throws ActivityNotFoundException if no
                        // installed app handles the resulting URI.
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.google_play_website)+getString(R.string.google_play_payed_ver_id)));
                        startActivity(myIntent);
                    }
                })
                .build();
    }
    private MaterialAboutActionItem getWebItem(){
        return new MaterialAboutActionItem.Builder()
                .text(R.string.website)
                .subText(R.string.website_url)
                .icon(R.drawable.ic_word)
                .setOnClickListener(new MaterialAboutActionItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        // website_url is both the visible subtext and the ACTION_VIEW target, so
                        // it has to be a full URL with a scheme that a browser can open.
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.website_url)));
                        startActivity(myIntent);
                    }
                })
                .build();
    }
    private MaterialAboutActionItem getEmailItem(){
        return new MaterialAboutActionItem.Builder()
                .text(R.string.e_mail_text)
                .subText(R.string.e_mail)
                .icon(R.drawable.ic_message)
                .setOnClickListener(new MaterialAboutActionItem.OnClickListener() {
                    @Override
                    public void onClick() {

                        // ACTION_SEND with type message/rfc822 narrows the apps offered to mail
                        // clients. EXTRA_EMAIL takes a String array of recipients, here only the
                        // e_mail resource.
                        Intent email = new Intent(Intent.ACTION_SEND);
                        email.setType("message/rfc822");
                        email.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.e_mail)});
                        startActivity(email);
                    }
                })
                .build();
    }
    /**
     * Public, and safe to call when the activity has no support action bar: in that case nothing
     * changes.
     */
    public void showBackButtonOnToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Only the home id closes the activity; the call still falls through to the
                // superclass, whose result is returned.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
