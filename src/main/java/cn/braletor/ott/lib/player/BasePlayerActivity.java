package cn.braletor.ott.lib.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import de.greenrobot.event.EventBus;

/**
 * Base of the player screens: reads contentId, epgId and action from the starting intent, keeps
 * the player page and its url, and subscribes the screen to EventBus while it exists.
 */
public class BasePlayerActivity extends Activity {

    protected String contentIdParam;
    protected String epgIdParam;
    protected String actionName;
    protected String url;
    protected CIBNPlayerPage playerPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        contentIdParam = intent.getStringExtra("contentId");
        epgIdParam = intent.getStringExtra("epgId");
        actionName = intent.getAction();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Starts the screen of the given action with "key=value" extras. */
    public void startActivity(String action, String[] params) {
        Intent intent = new Intent(action);
        for (String param : params) {
            int eq = param.indexOf('=');
            intent.putExtra(param.substring(0, eq), param.substring(eq + 1));
        }
        startActivity(intent);
    }
}
