/*
 * Lists the city names from CityParser.parseCitySort, sorted by their sort letters. A tap sends
 * the chosen name to MainActivity through MessageHandlerStore as ON_SELECT_CITY and then closes
 * the screen. The current city arrives as an intent extra set by open and is used only in the
 * title. If parsing fails, a toast shows and the list stays empty.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.R;
import com.torlara.wuliu.been.CitySort;
import com.torlara.wuliu.utils.CityParser;
import com.torlara.wuliu.utils.KumaToast;
import com.torlara.wuliu.utils.MessageHandlerStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The city switch: the cities of the asset city.xml by letter. The chosen city goes to
 * MainActivity as 2026.
 */
@ContentView(R.layout.activity_citysort)
public class CitySortActivity extends BaseActivity {
    /**
     * Key of the extra that open writes and onCreate reads for the title; if the extra is missing,
     * getStringExtra gives null and the title reads "null" after the label.
     */
    private static final String INTENT_CITY = "intent_city";
    @ViewInject(R.id.lv_city)
    private ListView lv_city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppTitle("当前城市：" + getIntent().getStringExtra(INTENT_CITY), true);
        final List<String> names = new ArrayList<>();
        try {
            List<CitySort> list = CityParser.parseCitySort(this);
            // Compares only the letter, and Collections.sort is stable, so cities that share a
            // letter keep the order the parser returned.
            Collections.sort(list, new Comparator<CitySort>() {
                @Override
                public int compare(CitySort a, CitySort b) {
                    return a.getSortLetters().compareTo(b.getSortLetters());
                }
            });
            for (CitySort c : list) {
                names.add(c.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
            KumaToast.show(this, getString(R.string.xml_parse_error));
        }
        lv_city.setAdapter(new ArrayAdapter<>(this, R.layout.item_text, names));
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // names is the same list the adapter shows, so position picks out exactly the name
                // that was tapped.
                MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.MessageCode.ON_SELECT_CITY, names.get(position));
                finish();
            }
        });
    }

    public static void open(Context context, String city) {
        Intent intent = new Intent(context, CitySortActivity.class);
        intent.putExtra(INTENT_CITY, city);
        context.startActivity(intent);
    }
}
