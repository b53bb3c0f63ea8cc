/*
 * Shows a menu tree read from XML in a ListView, moving up and down the tree as the user
 * navigates. initParser reads the app-private phonenet.xml if it exists, or else the bundled raw
 * data resource, and builds the parser and an EfficientAdapter from it. Back and home ask the
 * parser for the new level's values, push them into the adapter, and call viewButtons. viewButtons
 * sets the title and invalidates the options menu, whose items depend on whether the current node
 * has a parent. The update action downloads new XML on a worker thread and posts a re-run of
 * initParser to the main-thread handler. Typing in the filter field filters the adapter.
 */
package lanravel.ihelp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import lanravel.ihelp.adapter.EfficientAdapter;
import lanravel.ihelp.adapter.OnUpdateListener;
import lanravel.ihelp.base.ToolbarBarActivity;
import lanravel.ihelp.parser.IHelpXmlParser;

public class MainActivity extends ToolbarBarActivity implements OnUpdateListener {

    /**
     * Public and static, so other classes can reach it without an activity reference. Each
     * successful initParser call replaces it.
     */
    public static IHelpXmlParser parser;
    /**
     * False by default, which keeps the update item hidden. It is read only in
     * onPrepareOptionsMenu, at the top level of the menu.
     */
    public static boolean UPDATE_VISIBLE = false;

    /**
     * Made when the activity object is built, so it is tied to that thread's looper (the main
     * thread), and Updater posts UI work to it.
     */
    Handler handler = new Handler();
    public static DisplayMetrics dm;
    public static ListView listView;
    EfficientAdapter adapter;
    InputMethodManager man;
    Button goBackButton;
    EditText filterEditText;
    /**
     * Flipped by searchClicked on every tap; nothing else changes it.
     */
    boolean keyboardShown = false;
    private static final int VIEW_LAYOUT = R.layout.activity_main;

    /**
     * Lets the first display of the main menu pass without a full-screen ad.
     */
    private boolean isJustStarted = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(VIEW_LAYOUT);
        setTitle(R.string.app_name);

        setupCustomBanner();
        initView();
    }

    private void setupCustomBanner() {
        String banner = getString(R.string.banner_image);
        // An empty banner_image string leaves ImageView03 as the layout defines it, with no click
        // handler.
        if(banner != null && !banner.equals("")) {
            ImageView image = (ImageView) findViewById(R.id.ImageView03);
            Uri url = Uri.parse(banner);
            image.setImageURI(url);

            final String link = getString(R.string.banner_image);
            if (link != null && !link.equals("")) {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        startActivity(myIntent);
                    }
                });
            }
        }
    }

    /**
     * Downloads the update URL into the app-private file phonenet.xml. The bytes go to
     * phonenet.xml.part first, and only a whole download replaces any earlier copy. This does network
     * I/O and is called from the Updater thread.
     */
    private void getXml() throws Exception{

        URL url = new URL(getString(R.string.update));
        // Only the name of this File is used; openFileOutput and getFileStreamPath resolve it
        // inside the app's private files directory.
        File file = new File("phonenet.xml");

	    /* Open a connection to that URL. */
        URLConnection ucon = url.openConnection();

	    /*
         * Define InputStreams to read from the URLConnection.
	     */
        InputStream is = ucon.getInputStream();
        BufferedInputStream bis = new BufferedInputStream(is);

	    /*
         * Copy bytes to the file until there is nothing more to read (-1).
	     */
        FileOutputStream fos = openFileOutput(file.getName() + ".part",Context.MODE_PRIVATE);
        // Bytes are copied one at a time; the BufferedInputStream keeps each read() from being a
        // separate read on the connection.
        int current = 0;
        while((current = bis.read()) != -1){
            fos.write(current);
        }
        fos.close();
        bis.close();
        // The rename runs only after the whole copy. If anything above throws, phonenet.xml is
        // left as it was and only the .part file is affected.
        getFileStreamPath(file.getName() + ".part").renameTo(getFileStreamPath(file.getName()));
    }

    public void initView() {

        listView = (ListView)this.findViewById(R.id.ListView01);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        ImageView limiter = (ImageView)findViewById(R.id.ListLimiter);
        // The limiter image takes the list's own divider drawable, so it looks the same as the
        // dividers between rows.
        limiter.setImageDrawable(listView.getDivider());

        filterEditText = (EditText) findViewById(R.id.filterEditText);

        man = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        TextWatcher filterTextWatcher = new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The adapter field is read on each change, so filtering goes to whichever adapter
                // initParser built last.
                adapter.getFilter().filter(s);
            }

        };

        filterEditText.addTextChangedListener(filterTextWatcher);

        // Runs last because initParser and viewButtons use listView, which is looked up above.
        initParser();

    }

    private void aboutClicked() {
        Intent about_intent = new Intent(this, AboutActivity.class);
        startActivity(about_intent);
    }

    private void updateClicked() {
        AlertDialog.Builder alert = new AlertDialog.Builder(listView.getContext());
        alert.setMessage(getString(R.string.load));
        alert.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The download runs on its own thread because Android disallows network access on
                // the main thread. The toast below shows at once, before the download ends.
                Thread thr = new Thread(new Updater());
                thr.start();
                Toast toast = Toast.makeText(listView.getContext(), getString(R.string.afterload), Toast.LENGTH_LONG);
                toast.show();
            }
        });
        alert.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alert.show();
    }

    /**
     * Inner class, so it can call the activity's getXml, handler and initParser.
     */
    class Updater implements Runnable
    {
        public void run()
        {
            try {
                getXml();
            } catch (Exception e) {
                // A failed download is only logged. The updated toast is not shown and the list
                // keeps the old data.
                e.printStackTrace();
                return;
            }
            Runnable showUpdated = new Runnable()
            {
                public void run()
                {
                    Toast toast = Toast.makeText(listView.getContext(), getString(R.string.updated), Toast.LENGTH_SHORT);
                    // Runs on the main thread through the handler, because initParser replaces the
                    // list's adapter and changes the title and menu.
                    initParser();
                    toast.show();
                }
            };

            handler.post(showUpdated);
        }
    }

    public void initParser(){

        // With no downloaded copy, openFileInput throws FileNotFoundException; the trace is
        // printed and the bundled resource is used instead.
        InputStream inputStream = null;
        try {
            inputStream = openFileInput("phonenet.xml");
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        if(inputStream==null)
        {
            inputStream = getResources().openRawResource(R.raw.data);
        }
        try {
            parser = new IHelpXmlParser(inputStream);
            adapter = new EfficientAdapter(this,parser.getMenuItems());

        } catch (Exception e) {
            // A parse failure is logged. parser and adapter keep their previous values; when there
            // are none yet, a bad phonenet.xml is deleted and the bundled data read instead.
            Log.e("INIT", "Parser init error", e);
            // deleteFile returns true only when phonenet.xml existed and was removed, so this
            // recursion happens at most once. The second call finds no file and parses R.raw.data.
            if (adapter == null && deleteFile("phonenet.xml")) {
                initParser();
                return;
            }
        }
        viewButtons();

        // Registers the activity on each newly built adapter so it can be called back through
        // OnUpdateListener.
        adapter.setOnUpdateListener(this);

        listView.setAdapter(adapter);
        listView.setTextFilterEnabled(true);

    }


    @Override
    public void viewButtons(){
        listView = (ListView)this.findViewById(R.id.ListView01);

        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Title for the parent: none gives app_name, "mainmenu" gives mainMenu, and any other name
        // is used as is. The current-node block below sets the title again, and that later call
        // decides what is shown.
        if (parser.getParentNodeName() == null) {
            setTitle(Html.fromHtml(getString(R.string.app_name)));
        }
        else if (parser.getParentNodeName().equals("mainmenu")) {
            setTitle(Html.fromHtml(getString(R.string.mainMenu)));
        } else {
            setTitle(parser.getParentNodeName());
        }

        if(parser.getCurrentNodeName().equals("mainmenu"))
        {
            // The first time the main menu is shown, the flag is cleared without an ad. Each later
            // return to the main menu calls showFullScreenAds.
            if(isJustStarted) {
                isJustStarted = false;
            } else {
                showFullScreenAds();
            }

            setTitle(Html.fromHtml(getString(R.string.mainMenu)));
        } else {
            setTitle(Html.fromHtml(parser.getCurrentNodeName()));

        }
        // Makes the system call onPrepareOptionsMenu again, so the menu items match the new node.
        this.invalidateOptionsMenu();
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        // A non-null parent means the list is below the top level: home, search and the up arrow
        // are shown, and about and update are hidden.
        if (parser.getParentNodeName() != null) {
            showBackButtonOnToolbar();
            menu.findItem(R.id.menu_home).setVisible(true);
            menu.findItem(R.id.menu_search).setVisible(true);
            menu.findItem(R.id.menu_about).setVisible(false);
            menu.findItem(R.id.menu_update).setVisible(false);

        } else {
            hideBackButtonOnToolbar();
            menu.findItem(R.id.menu_home).setVisible(false);
            menu.findItem(R.id.menu_search).setVisible(false);
            menu.findItem(R.id.menu_about).setVisible(true);
            menu.findItem(R.id.menu_update).setVisible(UPDATE_VISIBLE);

        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    protected void backClicked() {
        // goBack moves the parser up one level and returns its values. The adapter gets them
        // before viewButtons and notifyDataSetChanged run.
        adapter.setValues(parser.goBack());
        viewButtons();
        adapter.notifyDataSetChanged();
        // Turning the text filter off, clearing it and turning it back on leaves the new level
        // with no list-side filter.
        listView.setTextFilterEnabled(false);
        listView.clearTextFilter();
        listView.setTextFilterEnabled(true);
        man.hideSoftInputFromWindow(listView.getWindowToken(), 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow moves one level back, not to the top; menu_home does that.
            case android.R.id.home:
                backClicked();
                break;

            case R.id.menu_search:
                searchClicked();
                break;

            case R.id.menu_home:
                homeClicked();
                break;

            case R.id.menu_about:
                aboutClicked();
                break;

            case R.id.menu_update:
                updateClicked();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void homeClicked() {
        // Same steps as backClicked, except that goHome returns the top level's values.
        adapter.setValues(parser.goHome());
        viewButtons();
        adapter.notifyDataSetChanged();
        listView.setTextFilterEnabled(false);
        listView.clearTextFilter();
        listView.setTextFilterEnabled(true);
        man.hideSoftInputFromWindow(listView.getWindowToken(), 0);
    }

    private void searchClicked() {
        // Shows the keyboard on one tap and hides it on the next, according to keyboardShown.
        if(!keyboardShown) {
            man.showSoftInput(listView, 0);
        }
        else {
            man.hideSoftInputFromWindow(listView.getWindowToken(), 0);
        }
        keyboardShown = !keyboardShown;
    }
}
