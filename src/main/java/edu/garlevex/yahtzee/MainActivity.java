/*
 * Runs the app's main menu: onCreate loads the start screen layout, gives the title and seven menu
 * entries one custom font and a rainbow animation, and attaches one click listener per entry
 * through the start_ methods. Most entries open another activity, while the achievements and
 * leaderboard entries open Google Play Games screens through the base activity's client when it is
 * connected, and otherwise show a message and ask it to connect. A separate Games client built in
 * onCreate receives the connection callbacks, which log, reconnect or try sign-in resolution. On
 * each creation the daily bonus screen may also be opened, and the lifecycle overrides pause,
 * resume and destroy the ad view whenever one is set.
 */
package edu.garlevex.yahtzee;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.google.example.games.basegameutils.BaseGameUtils;

//For google play
public class MainActivity extends BaseGameActivity implements OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener  {//Initialize the AdView
	/**
	 * The pause, resume and destroy overrides below act on this view only when it is non-null.
	 */
	public AdView mAdView;
 	/**
 	 * Each entry is looked up in onCreate and must exist in the start_screen layout, or the
 	 * setTypeface calls there fail with a NullPointerException.
 	 */
 	private TextView b_start, b_instructions, b_stats, b_shop, b_multiplayer, b_achievements, b_leaderboard;
	public TextView game_title;
    /**
     * Built in onCreate, read by isSignedIn and onConnected, and reconnected by
     * onConnectionSuspended.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code passed to BaseGameUtils.resolveConnectionFailure when onConnectionFailed starts
     * a sign-in resolution.
     */
    private static final int RC_SIGN_IN = 9001;
    final String TAG = "yahtzee";
    private static final int REQUEST_ACHIEVEMENTS = 4; //ACHIEVEMENTS REQUEST CODE FOR google play services

    // Are we currently resolving a connection failure?
    private boolean mResolvingConnectionFailure = false;

    // Has the user clicked the sign-in button?
    private boolean mSignInClicked = false;
    // Automatically start the sign-in flow when the Activity starts
    private boolean mAutoStartSignInFlow = true;
	  
	/**
	 * The views must be looked up before the start_ methods run, because each of those methods
	 * calls setOnClickListener on a field assigned here.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_screen);

		//Initialize the buttons. They are TextViews right now though.
		b_start = (TextView) findViewById(R.id.start_button);
		b_stats = (TextView)  findViewById(R.id.b_stats);
		b_instructions  = (TextView) findViewById(R.id.instruction);
		b_achievements  = (TextView) findViewById(R.id.achievements);
        b_leaderboard  = (TextView) findViewById(R.id.button_leaderboard);
		b_shop = (TextView) findViewById(R.id.shop_button);
		b_multiplayer = (TextView) findViewById(R.id.b_multiplayer);

        Typeface font = Typeface.createFromAsset(getAssets(), "Caviar_Dreams_Bold.ttf");
        // The title and every menu entry share this one typeface.
        Typeface original_font = Typeface.createFromAsset(getAssets(), "Soft Marshmallow.otf");

        b_start.setTypeface(original_font);
        b_stats.setTypeface(original_font);
        b_instructions.setTypeface(original_font);
        b_achievements.setTypeface(original_font);
        b_leaderboard.setTypeface(original_font);
        b_shop.setTypeface(original_font);
        b_multiplayer.setTypeface(original_font);

        String base64EncodedPublicKey = getResources().getString(R.string.base64EncodedPublicKey);


        // Each call attaches one listener; their order among themselves does not matter, but all
        // must come after the lookups above.
        start_game();
		start_stats();
		start_instructions();
        start_achievements();
        start_leaderboard();
		start_shop();
        start_multiplayer();

        // The client is built here but not connected here. onConnectionSuspended calls connect()
        // on it; the achievement and leaderboard taps connect the base activity's client, which
        // they check and use.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES).build();

        // This makes the title and buttons animated
        game_title = (TextView) findViewById(R.id.Title);
        // The title is looked up only here, so its font and animation are set after the Games
        // client is built.
        game_title.setTypeface(original_font);

        // The title and each entry are animated from the text they already hold from the layout.
        String title = game_title.getText().toString();
        RainbowText.animatedRainbowString(title, game_title);
        RainbowText.animatedRainbowString(b_start.getText().toString(), b_start);
        RainbowText.animatedRainbowString(b_shop.getText().toString(), b_shop);
        RainbowText.animatedRainbowString(b_stats.getText().toString(), b_stats);
        RainbowText.animatedRainbowString(b_instructions.getText().toString(), b_instructions);
        RainbowText.animatedRainbowString(b_achievements.getText().toString(), b_achievements);
        RainbowText.animatedRainbowString(b_leaderboard.getText().toString(), b_leaderboard);
        RainbowText.animatedRainbowString(b_multiplayer.getText().toString(), b_multiplayer);

        // This runs on every creation of the menu, including a recreation after rotation.
        AppRater.app_launched(this);

        // checkDay is consulted on every onCreate, so the bonus screen opens on top of the menu
        // each time it returns 1, a rotation included.
        if(DailyBonusActivity.checkDay() == 1) {
            Intent intent = new Intent(this, DailyBonusActivity.class);
            startActivity(intent);
        }
	}

    /**
     * Looks only at mGoogleApiClient, so a null client or one still connecting counts as signed
     * out.
     */
    @Override
    protected boolean isSignedIn() {
        return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
    }

    /**
     * Each tap opens the play screen; the menu is not finished, so it stays underneath in the back
     * stack.
     */
    public void start_game() {
		b_start.setOnClickListener(new OnClickListener()  {
			public void onClick(View v) {
				Intent myIntent = new Intent(MainActivity.this, PlayScreen.class);
				MainActivity.this.startActivity(myIntent);
			}
		});
	}
	
	/**
	 * Both extras are set to 0 on this path, since the menu has no game result to pass.
	 */
	public void start_stats() {
		b_stats.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, StatsMedianActivity.class);
                intent.putExtra("score", 0);
                intent.putExtra("yahtzees", 0);
				MainActivity.this.startActivity(intent);
			}
		});
	}
	
	public void start_instructions() {
    b_instructions.setOnClickListener(new OnClickListener() {
    	public void onClick(View v) {
    		Intent intent = new Intent(MainActivity.this, Instruction.class);
    		MainActivity.this.startActivity(intent);
			}
		});
	}

    /**
     * The achievements screen opens only when the base activity's client is connected; otherwise
     * the tap shows a toast and starts a connection, so a later tap can succeed once it connects.
     */
    public void start_achievements() {
        b_achievements.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (getApiClient().isConnected() == true) {
                    startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), REQUEST_ACHIEVEMENTS);
                }
                else {
                    Toast toast = Toast.makeText(getApplicationContext(), "You are not connected to Google Play Games, please check your internet connection.", Toast.LENGTH_SHORT);
                    toast.show();
                    getApiClient().connect();
                }
            }
        });
    }

    /**
     * Same pattern as the achievements entry, but it opens all leaderboards with request code 1
     * instead of REQUEST_ACHIEVEMENTS.
     */
    public void start_leaderboard() {
    b_leaderboard.setOnClickListener(new OnClickListener() {
    	public void onClick(View v) {
            if (getApiClient().isConnected() == true) {
                startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), 1);
            }
            else {
                Toast toast = Toast.makeText(getApplicationContext(), "You are not connected to Google Play Games, please check your internet connection.", Toast.LENGTH_SHORT);
                toast.show();
                getApiClient().connect();
            }
    	}
		});
	}

	public void start_shop() {
		b_shop.setOnClickListener(new OnClickListener() {
    	public void onClick(View v) {
    		Intent intent = new Intent(MainActivity.this, ShoppingActivity.class);
    		MainActivity.this.startActivity(intent);
			}
		});
	}

	/**
	 * No extras are passed here, unlike the replay button in MultiplayerStats, which sends two
	 * flags.
	 */
	public void start_multiplayer() {
		b_multiplayer.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, MultiplayerActivity.class);
				MainActivity.this.startActivity(intent);
			}
		});
	}

	/**
	 * Button taps are handled by the anonymous listeners set in the start_ methods, not here.
	 */
	@Override
	public void onClick(View view) {

	}

    /**
     * Called through mGoogleApiClient's callbacks; it logs and looks up the current player, and a
     * null player only produces a warning.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG, "onConnected(): connected to Google APIs");
        Player p = Games.Players.getCurrentPlayer(mGoogleApiClient);
        if (p == null) {
            Log.w(TAG, "mGamesClient.getCurrentPlayer() is NULL!");
        } else {
            String pullName = p.getDisplayName();
        }

    }

    /**
     * Reconnects the same client right away, whatever the cause value is.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        Log.d(TAG, "onConnectionSuspended(): attempting to connect");
        mGoogleApiClient.connect();
    }

    /**
     * Sign-in results reported by the base class need no action on this screen.
     */
    @Override
    public void onSignInFailed() {

    }

    @Override
    public void onSignInSucceeded() {

    }

    /**
     * A failure is resolved at most once per flag: the flags decide whether to try, and
     * mResolvingConnectionFailure blocks overlapping attempts.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed(): attempting to resolve");
        // This early return means two failures in a row start only one resolution.
        if (mResolvingConnectionFailure) {
            Log.d(TAG, "onConnectionFailed(): already resolving");
            return;
        }

        // Both flags are cleared before trying, so only one failure per setting is resolved; for
        // example, the first failure after start finds mAutoStartSignInFlow true and is resolved,
        // while a later one finds both flags false and is skipped.
        if (mSignInClicked || mAutoStartSignInFlow) {
            mAutoStartSignInFlow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = true;

            // resolveConnectionFailure returns false when it could not start a resolution; the
            // flag is then cleared so the early return above does not block later failures.
            if (!BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient,
                    connectionResult, RC_SIGN_IN, "sign in error")) {
                mResolvingConnectionFailure = false;
            }
        }
    }

    /**
     * Pauses the ad view when leaving the activity.
     */
    @Override
    public void onPause() {
        // The ad is paused before super.onPause and resumed only after super.onResume, so it runs
        // only while the activity is in the foreground.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the ad view when returning to the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Destroys the ad view before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // The ad view is released before the activity itself is torn down.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * XORs every char with the low 16 bits of key, so applying it twice with the same key returns
     * the input; for example 'A' (65) with key 1 gives '@' (64), and '@' with key 1 gives 'A'
     * again.
     */
    static String stringTransform(String input, int key) {
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= key;
        }
        return String.valueOf(chars);
    }

}
