package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Daily search quota of the stock video list: the day it was last reset
 * ("obstockvideo_reward_time") and how many counted searches were made since
 * ("obstockvideo_reward_count"), in the module's preferences.
 */
public class RewardManager {
    public static RewardManager instance;

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public RewardManager(Context context) {
        preferences = context.getSharedPreferences("ob_stock_video_reward", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static synchronized RewardManager getInstance() {
        if (instance == null) {
            Context context = AppConfig.getInstance().context != null ? AppConfig.getInstance().context : VolleyQueue.appContext;
            instance = new RewardManager(context);
        }
        return instance;
    }

    public int getRewardCount() {
        return preferences.getInt("obstockvideo_reward_count", 0);
    }

    public void setRewardCount(int count) {
        editor.putInt("obstockvideo_reward_count", count);
        editor.commit();
    }
}
