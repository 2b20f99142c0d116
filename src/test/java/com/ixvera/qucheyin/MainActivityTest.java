package com.ixvera.qucheyin;

import static org.junit.Assert.assertEquals;

import com.google.android.material.tabs.TabLayout;
import com.ixvera.qucheyin.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

    @Test
    public void showsTheFiveDiscoveryTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_frag_discount);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(tabs.getTabAt(i).getText()).append(' ');
        }
        assertEquals("巴克圈 附近 活动 兴趣 ❤趣+ ", titles.toString());
    }
}
