/*
 * Lets the user pick one of three font sizes and two text colours, holding the choices in fields
 * until the toolbar's done action saves them. On save they go to SharedPreferences and to
 * MainActivity as a MyFont message. init() seeds the fields and the highlighted size view from
 * stored values. Colour choices return from ColorPickerActivity through onActivityResult, matched
 * by request code. The save button instead stores and sends the default size and resource colours.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.R;
import com.torlara.wuliu.been.MyFont;
import com.torlara.wuliu.utils.MessageHandlerStore;
import com.torlara.wuliu.utils.SharePreferenceUtils;

public class FontSettingsActivity extends BaseActivity implements View.OnClickListener{
    private TextView tv_size_normal;
    private TextView tv_size_bigger;
    private TextView tv_size_biggest;
    private TextView ib_toolbar_right;

    /**
     * Stays NORMAL if the stored size matches none of the three constants, and then no size view
     * is shown selected.
     */
    private int fontSize = BaseConfig.FONT_SIZE_NORMAL;
    /**
     * Both colours start from stored values, falling back to the app's colour resources. Only a
     * RESULT_OK reply from the picker replaces them.
     */
    private int fontColor;
    private int fontSearchColor;
    /**
     * Request codes given to the colour picker; onActivityResult uses them to decide which colour
     * the returned value replaces.
     */
    public static final int REQUESTCODE_MAIN=0;
    public static final int REQUESTCODE_SEARCH=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set directly here, so initView() must look up every view before
        // initToolBar() and init() use them.
        setContentView(R.layout.activity_fontsettings);
        initView();
        initToolBar();
        init();
    }

    private void init(){
        // At most one size view ends up highlighted, matching the stored value. For example, a
        // stored BIGGER selects only tv_size_bigger and sets fontSize to BIGGER.
        int savedSize=SharePreferenceUtils.getInt("wl_fontsize",BaseConfig.FONT_SIZE_NORMAL);
        //字体
        switch (savedSize){
            case BaseConfig.FONT_SIZE_NORMAL:
                tv_size_normal.setSelected(true);
                tv_size_bigger.setSelected(false);
                tv_size_biggest.setSelected(false);
                fontSize=BaseConfig.FONT_SIZE_NORMAL;
                break;
            case BaseConfig.FONT_SIZE_BIGGER:
                tv_size_normal.setSelected(false);
                tv_size_bigger.setSelected(true);
                tv_size_biggest.setSelected(false);
                fontSize=BaseConfig.FONT_SIZE_BIGGER;
                break;
            case BaseConfig.FONT_SIZE_BIGGEST:
                tv_size_normal.setSelected(false);
                tv_size_bigger.setSelected(false);
                tv_size_biggest.setSelected(true);
                fontSize=BaseConfig.FONT_SIZE_BIGGEST;
                break;
        }
        fontColor=SharePreferenceUtils.getInt("wl_fontcolor",getResources().getColor(R.color.app_textcolor));
        fontSearchColor=SharePreferenceUtils.getInt("wl_fontsearchcolor",getResources().getColor(R.color.app_textsearchcolor));
    }

    private void initToolBar(){
        setAppTitle("字体设置",true);
        ib_toolbar_right.setText("完成");
        ib_toolbar_right.setVisibility(View.VISIBLE);
        ib_toolbar_right.setOnClickListener(this);
    }

    private void initView(){
        tv_size_normal=(TextView)findViewById(R.id.tv_size_normal);
        tv_size_bigger=(TextView)findViewById(R.id.tv_size_bigger);
        tv_size_biggest=(TextView)findViewById(R.id.tv_size_biggest);

        // This toolbar view becomes the "完成" (done) button that commits the picks; initToolBar()
        // sets its text and makes it visible.
        ib_toolbar_right=(TextView)findViewById(R.id.ib_toolbar_right);

        findViewById(R.id.tv_size_normal).setOnClickListener(this);
        findViewById(R.id.tv_size_bigger).setOnClickListener(this);
        findViewById(R.id.tv_size_biggest).setOnClickListener(this);

        findViewById(R.id.tv_changecolor_main).setOnClickListener(this);
        findViewById(R.id.tv_changecolor_search).setOnClickListener(this);

        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_save:
                // Restores defaults: normal size and the resource colours are saved and broadcast,
                // whatever was picked on this screen.
                SharePreferenceUtils.saveInt("wl_fontsize",BaseConfig.FONT_SIZE_NORMAL);
                SharePreferenceUtils.saveInt("wl_fontcolor",getResources().getColor(R.color.app_textcolor));
                SharePreferenceUtils.saveInt("wl_fontsearchcolor",getResources().getColor(R.color.app_textsearchcolor));
                MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.MessageCode.ON_CHANGE_FONT,new MyFont(BaseConfig.FONT_SIZE_NORMAL, getResources().getColor(R.color.app_textcolor), getResources().getColor(R.color.app_textsearchcolor)));
                finish();
                break;
            // Size taps only move the highlight and update fontSize; nothing is stored until done
            // is pressed.
            case R.id.tv_size_bigger:
                tv_size_normal.setSelected(false);
                tv_size_bigger.setSelected(true);
                tv_size_biggest.setSelected(false);
                fontSize=BaseConfig.FONT_SIZE_BIGGER;
                break;
            case R.id.tv_size_biggest:
                tv_size_normal.setSelected(false);
                tv_size_bigger.setSelected(false);
                tv_size_biggest.setSelected(true);
                fontSize=BaseConfig.FONT_SIZE_BIGGEST;
                break;
            case R.id.tv_size_normal:
                tv_size_normal.setSelected(true);
                tv_size_bigger.setSelected(false);
                tv_size_biggest.setSelected(false);
                fontSize=BaseConfig.FONT_SIZE_NORMAL;
                break;
            case R.id.tv_changecolor_main:
                ColorPickerActivity.openForResult(this,REQUESTCODE_MAIN);
                break;
            case R.id.tv_changecolor_search:
                ColorPickerActivity.openForResult(this,REQUESTCODE_SEARCH);
                break;
            case R.id.ib_toolbar_right:
                // Saves under the same keys init() reads, then sends the values to MainActivity so
                // it can apply them without reading preferences again.
                SharePreferenceUtils.saveInt("wl_fontsize",fontSize);
                SharePreferenceUtils.saveInt("wl_fontcolor",fontColor);
                SharePreferenceUtils.saveInt("wl_fontsearchcolor",fontSearchColor);
                MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.MessageCode.ON_CHANGE_FONT,new MyFont(fontSize, fontColor, fontSearchColor));
                finish();
                break;
        }
    }

    public static void open(Context context){
        Intent intent=new Intent(context,FontSettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current colour unchanged. If the reply lacks INTENT_COLOR,
        // the colour falls back to a resource value.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case REQUESTCODE_MAIN:
                    fontColor=data.getIntExtra(ColorPickerActivity.INTENT_COLOR,getResources().getColor(R.color.app_textcolor));
                    break;
                case REQUESTCODE_SEARCH:
                    fontSearchColor=data.getIntExtra(ColorPickerActivity.INTENT_COLOR,getResources().getColor(R.color.app_textcolor));
                    break;
            }
        }
    }
}
