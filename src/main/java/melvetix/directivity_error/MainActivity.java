/*
 * Runs a single-screen calculator that links cd, rc, rl, ml and VSWR values through one shared
 * MismatchCalculator and four scroll wheels. onCreate sizes wheel text for the screen and calls
 * setupViews. setupViews builds four parallel 1001-row string tables, restores the saved cd text
 * and wheel row, and wires the button, text watchers and wheel listeners. onCreate then runs a
 * launch-count prompt and may attach a banner ad. Typing into a field or settling a wheel feeds
 * the calculator, and its results are formatted back into the other fields and the min/max labels.
 * Menu items launch share, rate, about, help, store and feedback intents chosen by a flavor
 * string, and onPause saves cd and the rc wheel row.
 */
package melvetix.directivity_error;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class MainActivity extends Activity {
	/**
	 * Editable inputs. cdInput feeds only calcFromCdRc, while each of the other four has a watcher
	 * that recomputes the remaining values from its own.
	 */
	private EditText cdInput;
	private EditText rlInput;
	private EditText rcInput;
	private EditText mlInput;
	private EditText vswrInput;

	/**
	 * Labels for the lower and upper bounds that calcFromCdRc leaves in the calculator's min/max
	 * fields. Only the calculate button and the rc watcher write them.
	 */
	private TextView rlMinText;
	private TextView rlMaxText;
	private TextView mlMinText;
	private TextView mlMaxText;
	private TextView vswrMinText;
	private TextView vswrMaxText;
	private TextView rcMinText;
	private TextView rcMaxText;

	public String defaultFileName;
	/**
	 * Must be set before setupViews runs, because restorePreferences opens the preference file
	 * under this name.
	 */
	public String prefFileName;

	/**
	 * format3 rounds to at most three decimals and drops trailing zeros, so 6.0206 becomes "6.021"
	 * and 3.0 becomes "3".
	 */
	DecimalFormat format3;
	DecimalFormat format4;
	DecimalFormat formatScientific;

	/**
	 * Assigned in onCreate after setupViews returns. The calculate button only uses it inside a
	 * click handler, and no click is handled until onCreate has finished.
	 */
	InputMethodManager inputMethodManager;
	/**
	 * One calculator is shared by the button and every watcher. Each handler writes its inputs
	 * into the calculator's fields and reads results back, so a value left by one handler carries
	 * into the next.
	 */
	private MismatchCalculator calculator;
	private boolean dialogShown = false;
	private String adUnitId;
	private boolean adsEnabled;
	private String flavor;
	/**
	 * Names a preference file, separate from prefFileName, that holds the launch counter "nr" and
	 * the "accepted" flag.
	 */
	private String sharedPrefsName = "facebook";
	/**
	 * Together with promptRatio, decides which launch counts show the prompt. With both at 10, the
	 * prompt appears on every count that is a multiple of 10.
	 */
	private int promptInterval = 10;
	private float promptRatio = 10.0f;

	private boolean isXLargeScreen = false;
	private boolean isLargeScreen = false;
	private boolean isLandscape = false;
	/**
	 * Raised to 20 in onCreate for large and xlarge layouts, before setupViews builds the
	 * adapters.
	 */
	private int wheelTextSize = 15;
	boolean wheelChanging = false;
	boolean wheelCyclic = true;
	boolean selectionEnabled = true;

	boolean isPortrait = true;
	boolean isLandscapeDefault = true;
	boolean inputValid = true;
	boolean isFirstLaunch = false;

	/**
	 * buildValueTables fills 1001 rows, covering 0.000 to 1.000 in steps of 0.001, so row i holds
	 * about i/1000 in rcValues.
	 */
	int arraySize = 1001;
	/**
	 * Shared wheel row. It starts at 200 (rc "0.200") unless restorePreferences finds a saved
	 * "array_id", and only the rc wheel's scroll updates it.
	 */
	int currentIndex = 200;

	/**
	 * Parallel tables in which the same row holds values derived from the same step. This is what
	 * lets every wheel jump to one shared row index.
	 */
	private String rcValues[] = new String[arraySize];
	private String vswrValues[] = new String[arraySize];
	private String rlValues[] = new String[arraySize];
	private String mlValues[] = new String[arraySize];

	/**
	 * Filled in onCreate, while shareApp and shareAmazon read the string resources directly.
	 */
	public String sharedSubject;
	public String sharedText;

	/**
	 * A new adapter is built on each call, so wheelTextSize must be settled before the first call.
	 */
	private void initMlWheel(WheelView wheel, String numbers[],
			int selectedIndex) {
		// Adapter
		AbstractWheelTextAdapter adapter = new ArrayWheelAdapter<String>(this, numbers);
		adapter.setTextSize(wheelTextSize);
		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(selectedIndex, true);

	}

	/**
	 * Same steps as initMlWheel. Passing true to setCurrentItem animates the wheel, so a wheel
	 * re-initialised from another wheel's scroll glides to the shared row.
	 */
	private void initRlWheel(WheelView wheel, String numbers[],
			int selectedIndex) {
		// Adapter
		AbstractWheelTextAdapter adapter = new ArrayWheelAdapter<String>(this, numbers);
		adapter.setTextSize(wheelTextSize);
		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(selectedIndex, true);

	}

	/**
	 * Same steps as initMlWheel, applied to the VSWR table.
	 */
	private void initVswrWheel(WheelView wheel, String numbers[],
			int selectedIndex) {
		// Adapter
		AbstractWheelTextAdapter adapter = new ArrayWheelAdapter<String>(this, numbers);
		adapter.setTextSize(wheelTextSize);
		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(selectedIndex, true);

	}

	/**
	 * Same steps as initMlWheel, applied to the rc table. The calculate button also calls it to
	 * move the rc wheel to a typed rc value.
	 */
	private void initRcWheel(WheelView wheel, String numbers[],
			int selectedIndex) {
		// Adapter
		AbstractWheelTextAdapter adapter = new ArrayWheelAdapter<String>(this, numbers);
		adapter.setTextSize(wheelTextSize);
		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(selectedIndex, true);

	}

	/**
	 * Hands a plain-text subject and body, both taken from string resources, to the system chooser
	 * for any app that accepts ACTION_SEND text.
	 */
	void shareApp() {
		Intent sharedIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharedIntent.setType("text/plain");
		sharedIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				getString(R.string.SHARED_SUBJECT));
		sharedIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				getString(R.string.SHARED_TEXT));
		startActivity(Intent.createChooser(sharedIntent, "Share"));
	}

	/**
	 * Differs from shareApp only in the body resource, and is used for the AMAZON flavor.
	 */
	void shareAmazon() {
		Intent sharedIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharedIntent.setType("text/plain");
		sharedIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				getString(R.string.SHARED_SUBJECT));
		sharedIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				getString(R.string.SHARED_TEXT_AMAZON));
		startActivity(Intent.createChooser(sharedIntent, "Share"));
	}

	/**
	 * Order matters here. The tables must exist before any wheel adapter is built, cdInput must be
	 * found before restorePreferences writes into it, and restorePreferences must run before the
	 * wheels are placed at currentIndex.
	 */
	public void setupViews() {
		format3 = new DecimalFormat("#.###");
		format4 = new DecimalFormat("#.####");
		formatScientific = new DecimalFormat("#.##E0");
		calculator = new MismatchCalculator();
		buildValueTables();

		cdInput = (EditText) findViewById(R.id.CD);
		rlInput = (EditText) findViewById(R.id.RL);
		rcInput = (EditText) findViewById(R.id.RC);
		mlInput = (EditText) findViewById(R.id.ML);
		vswrInput = (EditText) findViewById(R.id.VSWR);

		rlMinText = (TextView) findViewById(R.id.RLmin);
		rlMaxText = (TextView) findViewById(R.id.RLmax);
		mlMinText = (TextView) findViewById(R.id.MLmin);
		mlMaxText = (TextView) findViewById(R.id.MLmax);
		vswrMinText = (TextView) findViewById(R.id.VSWRmin);
		vswrMaxText = (TextView) findViewById(R.id.VSWRmax);
		rcMinText = (TextView) findViewById(R.id.RCmin);
		rcMaxText = (TextView) findViewById(R.id.RCmax);

		final WheelView rcWheel = (WheelView) findViewById(R.id.RC_wh);
		final WheelView vswrWheel = (WheelView) findViewById(R.id.VSWR_wh);
		final WheelView rlWheel = (WheelView) findViewById(R.id.RL_wh);
		final WheelView mlWheel = (WheelView) findViewById(R.id.ML_wh);

		// Restores cdInput text and currentIndex. This runs before any watcher is attached, and
		// cdInput has no watcher, so nothing is recomputed yet.
		restorePreferences();

		final Button calculateButton = (Button) findViewById(R.id.calculate);
		calculateButton.setOnClickListener(new Button.OnClickListener() {

			public void onClick(View view) {
				// Proceeds only when cd and rc are each neither empty nor a single space. Any
				// other text, including non-numbers, goes on to the parse below.
				if ((cdInput.getText().length() != 0)
						&& !(cdInput.getText().toString().equals(" "))
						&& (rcInput.getText().length() != 0)
						&& !(rcInput.getText().toString().equals(" "))) {
					inputMethodManager.hideSoftInputFromWindow(
							cdInput.getWindowToken(), 0);
					// A parse failure leaves calculator.cd at its previous value, and the
					// ranges are not recomputed.
					inputValid = true;
					try {
						calculator.cd = Double.valueOf(cdInput.getText()
								.toString());
					} catch (NumberFormatException nfe) {
						inputValid = false;
					}
					try {
						calculator.rc = Double.valueOf(rcInput.getText()
								.toString());
					} catch (NumberFormatException nfe) {
						inputValid = false;
					}
					if (inputValid) {
						calculator.calcFromCdRc();
					}

					// Moves the rc wheel to the row whose text parses to exactly calculator.rc.
					// For example, rc 0.25 matches row 250 "0.250", while 0.2505 matches no row
					// and the wheel stays put.
					for (int i = 0; i < arraySize; ++i) {
						if (calculator.rc == Double.valueOf(rcValues[i])) {
							initRcWheel(rcWheel, rcValues, i);
							break;
						}
					}

					// Every label is filled from the calculator's min/max fields. After a failed
					// parse they show whatever the last successful calcFromCdRc produced.
					rlMinText
							.setText(format3.format(calculator.rlMin).replace(
									",", "."));
					rlMaxText
							.setText(format3.format(calculator.rlMax).replace(
									",", "."));
					vswrMinText.setText(format3.format(calculator.vswrMin)
							.replace(",", "."));
					vswrMaxText.setText(format3.format(calculator.vswrMax)
							.replace(",", "."));
					rcMinText
							.setText(format3.format(calculator.rcMin).replace(
									",", "."));
					rcMaxText
							.setText(format3.format(calculator.rcMax).replace(
									",", "."));
					mlMinText
							.setText(format3.format(calculator.mlMin).replace(
									",", "."));
					mlMaxText
							.setText(format3.format(calculator.mlMax).replace(
									",", "."));
					rcMinText
							.setText(format3.format(calculator.rcMin).replace(
									",", "."));
					rcMaxText
							.setText(format3.format(calculator.rcMax).replace(
									",", "."));
				}
			}
		});

		// Acts only while vswrInput has focus. The setText calls other watchers make into this
		// field are therefore ignored, which keeps the fields from feeding each other in a loop.
		vswrInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
				if (vswrInput.isFocused()) {
					if ((vswrInput.getText().length() != 0)
							&& !(vswrInput.getText().equals(" "))
							&& !(vswrInput.getText().equals("."))) {
						inputValid = true;
						try {
							calculator.vswr = Double.valueOf(vswrInput
									.getText().toString());
						} catch (NumberFormatException nfe) {
							inputValid = false;
						}
						// Values below 1 are rejected along with unparsable ones, although the
						// rejected number has already been stored in calculator.vswr.
						if (calculator.vswr < 1.0) {
							inputValid = false;
						}
						if (inputValid) {
							calculator.calcFromVswr();
							// Writes results into the three other inputs. Their watchers see these
							// edits but skip them because those fields lack focus. The exception
							// is the rc watcher, whose range block runs whenever cd and rc both
							// hold text.
							rlInput.setText(format3.format(calculator.rl)
									.replace(",", "."));
							rcInput.setText(format3.format(calculator.rc)
									.replace(",", "."));
							mlInput.setText(format3.format(calculator.ml)
									.replace(",", "."));
						}
					}

				}

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}
		});
		// Same focus-guarded scheme as the VSWR watcher, but with no lower bound on rl; calcFromRl
		// supplies vswr, rc and ml.
		rlInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
				if (rlInput.isFocused()) {
					if ((rlInput.getText().length() != 0)
							&& !(rlInput.getText().equals(" "))
							&& !(rlInput.getText().equals("."))) {
						inputValid = true;
						try {
							calculator.rl = Double.valueOf(rlInput.getText()
									.toString());
						} catch (NumberFormatException nfe) {
							inputValid = false;
						}
						if (inputValid) {
							calculator.calcFromRl();
							vswrInput.setText(format3.format(calculator.vswr)
									.replace(",", "."));
							rcInput.setText(format3.format(calculator.rc)
									.replace(",", "."));
							mlInput.setText(format3.format(calculator.ml)
									.replace(",", "."));
						}
					}

				}

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}
		});
		// Same focus-guarded scheme, driven by ml. calcFromMl supplies vswr, rc and rl, which are
		// written into the other three fields.
		mlInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
				if (mlInput.isFocused()) {
					if ((mlInput.getText().length() != 0)
							&& !(mlInput.getText().equals(" "))
							&& !(mlInput.getText().equals("."))) {
						inputValid = true;
						try {
							calculator.ml = Double.valueOf(mlInput.getText()
									.toString());
						} catch (NumberFormatException nfe) {
							inputValid = false;
						}
						if (inputValid) {
							calculator.calcFromMl();
							vswrInput.setText(format3.format(calculator.vswr)
									.replace(",", "."));
							rcInput.setText(format3.format(calculator.rc)
									.replace(",", "."));
							rlInput.setText(format3.format(calculator.rl)
									.replace(",", "."));
						}
					}

				}

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}
		});
		// Works in two parts. First, a range recompute runs on every rc change, including text set
		// by other watchers or by the rc wheel. Second, a focus-guarded part derives rl, VSWR and
		// ml from rc alone.
		rcInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
				// The range recompute needs both cd and rc, neither empty, a single space or a
				// lone point.
				if ((cdInput.getText().length() != 0)
						&& !(cdInput.getText().toString().equals(" "))
						&& !(cdInput.getText().toString().equals("."))) {

					if ((rcInput.getText().length() != 0)
							&& !(rcInput.getText().toString().equals(" "))
							&& !(rcInput.getText().toString().equals("."))) {
						// rc and cd are both parsed again here. If either parse fails,
						// calcFromCdRc is skipped, but the labels are still rewritten from the old
						// min/max fields.
						inputValid = true;
						try {
							calculator.rc = Double.valueOf(rcInput.getText()
									.toString());
						} catch (NumberFormatException nfe) {
							inputValid = false;
						}
						try {
							calculator.cd = Double.valueOf(cdInput.getText()
									.toString());
						} catch (NumberFormatException nfe) {
							inputValid = false;
						}
						if (inputValid) {
							calculator.calcFromCdRc();
						}

						rlMinText.setText(format3.format(calculator.rlMin)
								.replace(",", "."));
						rlMaxText.setText(format3.format(calculator.rlMax)
								.replace(",", "."));
						vswrMinText.setText(format3.format(calculator.vswrMin)
								.replace(",", "."));
						vswrMaxText.setText(format3.format(calculator.vswrMax)
								.replace(",", "."));
						rcMinText.setText(format3.format(calculator.rcMin)
								.replace(",", "."));
						rcMaxText.setText(format3.format(calculator.rcMax)
								.replace(",", "."));
						mlMinText.setText(format3.format(calculator.mlMin)
								.replace(",", "."));
						mlMaxText.setText(format3.format(calculator.mlMax)
								.replace(",", "."));
						rcMinText.setText(format3.format(calculator.rcMin)
								.replace(",", "."));
						rcMaxText.setText(format3.format(calculator.rcMax)
								.replace(",", "."));

					}
				}
				// Runs only when the user is editing rc directly, so rc text set by other code
				// never triggers calcFromRc.
				if (rcInput.isFocused()) {
					if ((rcInput.getText().length() != 0)
							&& !(rcInput.getText().toString().equals(" "))
							&& !(rcInput.getText().toString().equals("."))) {

						inputValid = true;
						try {
							calculator.rc = Double.valueOf(rcInput.getText()
									.toString());
						} catch (NumberFormatException nfe) {
							inputValid = false;
						}
						if (inputValid) {
							calculator.calcFromRc();
							// Any target that is focused is skipped. Since rcInput holds focus
							// here, all three fields end up being written.
							if (rlInput.isFocused()) {

							} else {
								rlInput.setText(format3.format(calculator.rl)
										.replace(",", "."));

							}
							if (vswrInput.isFocused()) {

							} else {
								vswrInput.setText(format3
										.format(calculator.vswr).replace(",",
												"."));

							}
							if (mlInput.isFocused()) {

							} else {
								mlInput.setText(format3.format(calculator.ml)
										.replace(",", "."));
							}
						}
					}

				}

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

		});

		// Each wheel starts at currentIndex and scrolls cyclically, so moving past row 1000 wraps
		// to row 0. The extra setCurrentItem call places it without animation.
		initRcWheel(rcWheel, rcValues, currentIndex);
		rcWheel.setCurrentItem(currentIndex);
		rcWheel.setCyclic(true);
		rcWheel.setInterpolator(new AnticipateOvershootInterpolator());

		initVswrWheel(vswrWheel, vswrValues, currentIndex);
		vswrWheel.setCurrentItem(currentIndex);
		vswrWheel.setCyclic(true);
		vswrWheel.setInterpolator(new AnticipateOvershootInterpolator());

		initRlWheel(rlWheel, rlValues, currentIndex);
		rlWheel.setCurrentItem(currentIndex);
		rlWheel.setCyclic(true);
		rlWheel.setInterpolator(new AnticipateOvershootInterpolator());

		initMlWheel(mlWheel, mlValues, currentIndex);
		mlWheel.setCurrentItem(currentIndex);
		mlWheel.setCyclic(true);
		mlWheel.setInterpolator(new AnticipateOvershootInterpolator());

		// Only finished scrolls are handled, and the changing listeners below are empty. Linked
		// wheels and fields therefore update once, when a wheel settles, not on every step.
		rcWheel.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {

				// Only the rc wheel records its row, so the index saved in onPause is the last rc
				// wheel position.
				currentIndex = rcWheel.getCurrentItem();
				initVswrWheel(vswrWheel, vswrValues, rcWheel.getCurrentItem());
				initRlWheel(rlWheel, rlValues, rcWheel.getCurrentItem());
				initMlWheel(mlWheel, mlValues, rcWheel.getCurrentItem());
				// Setting rcInput fires the rc watcher, which recomputes the ranges if cd holds
				// text. The rl, VSWR and ml fields change only if rcInput has focus at that
				// moment.
				rcInput.setText(rcValues[rcWheel.getCurrentItem()]);
			}
		});

		rcWheel.addChangingListener(new OnWheelChangedListener() {

			public void onChanged(WheelView wheel, int oldValue, int newValue) {

			}
		});

		vswrWheel.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {

				// Moves the other wheels to this row and writes the row text into vswrInput. That
				// watcher recomputes only if vswrInput has focus, and currentIndex is left
				// unchanged.
				initRlWheel(rlWheel, rlValues, vswrWheel.getCurrentItem());
				initRcWheel(rcWheel, rcValues, vswrWheel.getCurrentItem());
				initMlWheel(mlWheel, mlValues, vswrWheel.getCurrentItem());
				vswrInput.setText(vswrValues[vswrWheel.getCurrentItem()]);
				selectionEnabled = false;
			}
		});

		vswrWheel.addChangingListener(new OnWheelChangedListener() {

			public void onChanged(WheelView wheel, int oldValue, int newValue) {

			}
		});

		rlWheel.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Moves the other wheels to this row and writes the row text into rlInput. The rl
				// watcher acts only if rlInput has focus, and currentIndex is not updated.
				initVswrWheel(vswrWheel, vswrValues, rlWheel.getCurrentItem());
				initRcWheel(rcWheel, rcValues, rlWheel.getCurrentItem());
				initMlWheel(mlWheel, mlValues, rlWheel.getCurrentItem());
				rlInput.setText(rlValues[rlWheel.getCurrentItem()]);

			}
		});

		rlWheel.addChangingListener(new OnWheelChangedListener() {

			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}
		});

		mlWheel.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Moves the other wheels to this row and writes the row text into mlInput. The ml
				// watcher acts only if mlInput has focus, and currentIndex is not updated.
				initVswrWheel(vswrWheel, vswrValues, mlWheel.getCurrentItem());
				initRcWheel(rcWheel, rcValues, mlWheel.getCurrentItem());
				initRlWheel(rlWheel, rlValues, mlWheel.getCurrentItem());
				mlInput.setText(mlValues[mlWheel.getCurrentItem()]);

			}
		});

		mlWheel.addChangingListener(new OnWheelChangedListener() {

			public void onChanged(WheelView wheel, int oldValue, int newValue) {

			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		defaultFileName = getResources().getString(R.string.DEFAULT_FILE_NAME);
		prefFileName = getResources().getString(R.string.PREF_FILE_NAME);
		// Screen size is read before setContentView, so wheelTextSize is final by the time
		// setupViews builds the adapters.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			isXLargeScreen = true;
		}
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			isLargeScreen = true;
		}
		if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
			isLandscape = true;
		}
		if (isXLargeScreen) {
			wheelTextSize = 20;
		}
		if (isLargeScreen) {
			wheelTextSize = 20;
		}
		// Screens taller than 500 pixels keep the action bar and enable its home button. Shorter
		// screens get a full-screen window, and the flag is set before the content view.
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int height = displayMetrics.heightPixels;
		ActionBar bar = getActionBar();
		if (height > 500) {
			bar.setHomeButtonEnabled(true);
		} else {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		setContentView(R.layout.main);

		setupViews();
		// Counts launches in the separate preference file until the user taps Ok. The counter is
		// committed before the check, so it grows even when no dialog is shown.
		final SharedPreferences settings = getSharedPreferences(
				sharedPrefsName, Context.MODE_PRIVATE);
		if (!settings.getBoolean("accepted", false)) {
			final SharedPreferences.Editor editor = settings.edit();
			int nr = settings.getInt("nr", 0);
			nr++;
			editor.putInt("nr", nr);
			editor.commit();
			// Compares integer division with float division. The two agree only when nr is a
			// multiple of 10: nr 20 gives 2 and 2.0, while nr 25 gives 2 and 2.5.
			int first = nr / promptInterval;
			if (nr / promptRatio == first) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainActivity.this);
				builder.setTitle("")
						.setMessage(
								"Please consider following us on Facebook/Google+ and sharing it with your friends.")
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// Setting accepted stops all later prompts. A second
										// dialog then offers the two link targets.
										editor.putBoolean("accepted", true);
										editor.commit();
										AlertDialog.Builder builderFb = new AlertDialog.Builder(
												MainActivity.this);
										builderFb
												.setTitle("")
												.setMessage(
														"Please choose Facebook or Google+.")
												.setCancelable(false)
												.setPositiveButton(
														"Facebook",
														new DialogInterface.OnClickListener() {
															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																editor.putBoolean(
																		"accepted",
																		true);
																editor.commit();
																// The app-scheme link is tried first. If starting it
																// throws, for example because no app handles that
																// scheme, a web link is opened instead.
																try {
																	Intent intent = new Intent(
																			Intent.ACTION_VIEW,
																			Uri.parse("fb://profile/100000000000000"));
																	startActivity(intent);
																} catch (Exception e) {
																	Intent intent = new Intent(
																			Intent.ACTION_VIEW,
																			Uri.parse("http://www.facebook.com/exampledeveloper"));
																	startActivity(intent);
																}
																dialog.dismiss();
															}
														})
												.setNegativeButton(
														"Google",
														new DialogInterface.OnClickListener() {
															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																editor.putBoolean(
																		"accepted",
																		true);
																editor.commit();
																// setPackage restricts the intent to one app. If
																// that throws, the same URL is opened without a
																// package so any handler can take it.
																try {
																	Intent intent = new Intent(
																			Intent.ACTION_VIEW);
																	intent.setData(Uri
																			.parse("https://plus.google.com/u/0/100000000000000000000"));
																	intent.setPackage("com.google.android.apps.plus");
																	startActivity(intent);
																} catch (Exception e) {
																	Intent intent = new Intent(
																			Intent.ACTION_VIEW,
																			Uri.parse("https://plus.google.com/u/0/100000000000000000000"));
																	startActivity(intent);
																}
																dialog.dismiss();
															}
														});
										AlertDialog alertDialog = builderFb
												.create();
										alertDialog.show();

										dialog.dismiss();
									}

								})
						.setNegativeButton("Not now",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										// Leaves accepted false, so the prompt comes back at the
										// next multiple of 10.
										dialog.cancel();
									}
								});
				AlertDialog alertDialog = builder.create();

				alertDialog.show();
			}
		}

		// Layouts other than xlarge are locked to portrait. isLandscape is cleared so the ad size
		// check below treats them as portrait.
		if (!isXLargeScreen) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			isLandscape = false;
		}
		Resources res = this.getResources();
		sharedSubject = res.getString(R.string.SHARED_SUBJECT);
		sharedText = res.getString(R.string.SHARED_TEXT);
		// The flavor, ad unit and ad switch come from the application object. The menu handlers
		// read flavor, and they run only after onCreate has set it.
		flavor = ((global_var) this.getApplication()).getFlavor();
		adUnitId = ((global_var) this.getApplication()).getAdUnitId();
		adsEnabled = ((global_var) this.getApplication()).isAdsEnabled();

		LinearLayout bannerlayout = (LinearLayout) findViewById(R.id.bannerlayout);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard at start even though cdInput already holds the restored text.
		inputMethodManager.hideSoftInputFromWindow(cdInput.getWindowToken(), 0);
		if (adsEnabled) {
			adView = new AdView(this);
			adView.setAdUnitId(adUnitId);
			// Only xlarge screens in portrait get the wider leaderboard size; every other case
			// gets the standard banner.
			if (isXLargeScreen && !isLandscape) {
				adView.setAdSize(AdSize.LEADERBOARD);
			} else {
				adView.setAdSize(AdSize.BANNER);
			}

			bannerlayout.addView(adView);

			adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The NOKIAX flavor inflates its own menu resource, and every other flavor uses the
		// default one.
		if (flavor.equals("NOKIAX")) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.main_nokia, menu);
		} else {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.main, menu);
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		savePreferences();
	}

	/**
	 * Falls back to the existing currentIndex (200 on first run) and to "40" for cd when the file
	 * or its keys are absent.
	 */
	public void restorePreferences() {
		SharedPreferences settings = getSharedPreferences(prefFileName,
				Context.MODE_PRIVATE);
		currentIndex = settings.getInt("array_id", currentIndex);
		String input = settings.getString("CD", "40");
		cdInput.setText(input);

	}

	/**
	 * Fills row i of all four tables from one step value near i/1000, formatted to three decimals
	 * with trailing zeros restored. For example, step 0.5 yields "0.500", "6.021", "3.000" and
	 * "1.249".
	 */
	public void buildValueTables() {
		DecimalFormat format = new DecimalFormat("#.###");
		// The 1.0001 bound sits between 1.000 and 1.001. The step near 1.0 is kept even if
		// accumulated rounding nudges it past 1, the loop stops after it, and exactly 1001 rows
		// are written.
		double incrementor = 0.001;
		double location = 0.0;
		double returnLoss = 0.0;
		double calcVswr = 0.0;
		int arrayLocation = 0;

		String tempVar = null;
		int d_point_array_len;

		while (location <= 1.0001) {
			// Replacing a comma with a point keeps the split on "\\." and Double.valueOf working
			// under locales that format decimals with a comma.
			tempVar = format.format(location).replace(",", ".");
			// Pads by string length: "0" and "1" get ".000", "0.1" gets "00", "0.12" gets "0", and
			// a full "0.123" is kept as it is.
			switch (tempVar.length()) {
			case 1:
				tempVar = tempVar + ".000";
				break;
			case 2:
				tempVar = tempVar + "000";
				break;
			case 3:
				tempVar = tempVar + "00";
				break;
			case 4:
				tempVar = tempVar + "0";
				break;
			}

			rcValues[arrayLocation] = tempVar;

			// The endpoints are set directly, which avoids log10(0) at step 0 and a zero
			// denominator at step 1. Step 0 gets infinite rl and VSWR 1, and step 1 gets rl 0 and
			// infinite VSWR.
			if (location <= 0) {
				returnLoss = Double.POSITIVE_INFINITY;
				calcVswr = 1.0;
			} else if (location >= 1) {
				returnLoss = 0.0;
				calcVswr = Double.POSITIVE_INFINITY;
			} else {
				// rl is -20·log10 of the step, and VSWR is (10^(rl/20)+1)/(10^(rl/20)-1). At 0.5,
				// rl is 6.0206 and 10^(rl/20) is 2, giving VSWR (2+1)/(2-1) = 3.
				returnLoss = (Math.log10(location) * (-20.0));
				calcVswr = ((Math.pow(10, returnLoss / 20.0) + 1) / (Math.pow(
						10, returnLoss / 20.0) - 1));

			}

			tempVar = format.format(returnLoss).replace(",", ".");

			// The digit count after the point decides the padding. A whole number such as "3"
			// becomes "3.000", while a formatted infinity has no point and is left without zeros.
			String[] decimals = tempVar.split("\\.");

			if (decimals.length == 1) {
				d_point_array_len = 0;
			} else {
				d_point_array_len = decimals[1].length();
			}
			switch (d_point_array_len) {
			case 0:
				if (returnLoss != Double.POSITIVE_INFINITY) {
					tempVar = tempVar + ".000";
				}
				break;
			case 1:
				tempVar = tempVar + "00";
				break;
			case 2:
				tempVar = tempVar + "0";
				break;

			}

			rlValues[arrayLocation] = tempVar;

			tempVar = format.format(calcVswr).replace(",", ".");

			String[] decimals2 = tempVar.split("\\.");

			if (decimals2.length == 1) {
				d_point_array_len = 0;
			} else {
				d_point_array_len = decimals2[1].length();
			}
			switch (d_point_array_len) {
			case 0:
				if (calcVswr != Double.POSITIVE_INFINITY) {
					tempVar = tempVar + ".000";
				}
				break;
			case 1:
				tempVar = tempVar + "00";
				break;
			case 2:
				tempVar = tempVar + "0";
				break;

			}

			vswrValues[arrayLocation] = tempVar;

			double loss;

			// ml is -10·log10(1 - step²). At 0.5 this is -10·log10(0.75) ≈ 1.249, and step 1 is
			// set to infinity instead of taking log10(0).
			if (location >= 1) {
				loss = Double.POSITIVE_INFINITY;
			} else {
				loss = (Math.log10((1 - Math.abs(location * location))) * (-10.0));
			}

			tempVar = format.format(loss).replace(",", ".");

			String[] decimals3 = tempVar.split("\\.");

			if (decimals3.length == 1) {
				d_point_array_len = 0;
			} else {
				d_point_array_len = decimals3[1].length();
			}
			switch (d_point_array_len) {
			case 0:
				if (loss != Double.POSITIVE_INFINITY) {
					tempVar = tempVar + ".000";
				}
				break;
			case 1:
				tempVar = tempVar + "00";
				break;
			case 2:
				tempVar = tempVar + "0";
				break;

			}

			mlValues[arrayLocation] = tempVar;

			arrayLocation++;
			location += incrementor;
		}

	}

	/**
	 * The message/rfc822 type steers the chooser toward email apps, and the recipient, subject and
	 * body are prefilled.
	 */
	void sendFeedbackEmail() {
		Intent actionIntent = new Intent(Intent.ACTION_SEND);
		actionIntent.putExtra(Intent.EXTRA_EMAIL,
				new String[] { "info@developer.example" });
		actionIntent.putExtra(Intent.EXTRA_SUBJECT,
				getString(R.string.COMMENTS_REQUESTS));
		actionIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.HELLO_FAUST));
		actionIntent.setType("message/rfc822");
		startActivity(Intent.createChooser(actionIntent,
				"Choose an Email client :"));
	}

	/**
	 * Stores the rc wheel row and the raw cd text, which restorePreferences reads back in the next
	 * setupViews. commit writes synchronously before onPause returns.
	 */
	public void savePreferences() {
		SharedPreferences settings = getSharedPreferences(prefFileName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("array_id", currentIndex);
		editor.putString("CD", cdInput.getText().toString());
		editor.commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The flavor string picks the target for each item. For SAMSUNG and NOKIAX, share does
		// nothing, while rate uses the same store link for AMAZON and SAMSUNG.
		switch (item.getItemId()) {
		case R.id.share:
			Intent actionIntent = new Intent(Intent.ACTION_VIEW);
			if (flavor.equals("AMAZON")) {
				shareAmazon();
			} else if (flavor.equals("SAMSUNG")) {
			} else if (flavor.equals("NOKIAX")) {
			} else {
				shareApp();
			}
			return true;
		case R.id.rate:
			actionIntent = new Intent(Intent.ACTION_VIEW);
			if (flavor.equals("AMAZON") || flavor.equals("SAMSUNG")) {
				actionIntent
						.setData(Uri
								.parse("http://www.amazon.com/gp/mas/dl/android?p=melvetix.directivity_error"));
			} else if (flavor.equals("NOKIAX")) {
			} else {
				actionIntent.setData(Uri
						.parse("market://details?id=melvetix.directivity_error"));
			}
			startActivity(actionIntent);
			return true;
		case R.id.about:

			if (flavor.equals("AMAZON")) {
				actionIntent = new Intent(this, about_amazon.class);
			} else if (flavor.equals("SAMSUNG")) {
				actionIntent = new Intent(this, about.class);
			} else if (flavor.equals("NOKIAX")) {
				actionIntent = new Intent(this, about_nokia.class);
			} else {
				actionIntent = new Intent(this, about.class);
			}

			startActivity(actionIntent);
			return true;
		case R.id.help:

			actionIntent = new Intent(this, help.class);
			startActivity(actionIntent);
			return true;

		case R.id.more_apps:
			actionIntent = new Intent(Intent.ACTION_VIEW);
			if (flavor.equals("AMAZON")) {

				actionIntent
						.setData(Uri
								.parse("http://www.amazon.com/gp/mas/dl/android?p=mwave.mwcalculator_pro&showAll=1"));
			} else if (flavor.equals("SAMSUNG")) {
			} else if (flavor.equals("NOKIAX")) {
			} else {
				actionIntent
						.setData(Uri
								.parse("market://search?q=pub:example-developer"));
			}
			// An intent without data is not started, so the SAMSUNG and NOKIAX flavors get no
			// action from this item.
			if (actionIntent.getData() != null) {
				startActivity(actionIntent);
			}
			return true;

		case R.id.requests:
			sendFeedbackEmail();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Created only when ads are enabled, so it stays null otherwise, and onDestroy checks for that
	 * before destroying it.
	 */
	private AdView adView;
	private AdRequest adRequest;

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
	}

}
