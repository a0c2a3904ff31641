/*
 * Shows a summary screen with three overall totals and nine per-category counters, and routes taps
 * to other screens. onCreate binds the views in init and starts a fetch through
 * RemoteImpl.getDevelopeVo; onResume starts the same fetch again, so the numbers refresh each time
 * the screen returns. Both fetch callbacks apply the same rules: an error code becomes a toast,
 * and a success fills the totals and the matching counters. onClick handles twelve registered
 * views: back, a search flow, an entry flow gated on USER_ID, and nine category tiles.
 */
package com.pridenix.waitingMe.invention;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.AbstractActivity;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.activity.H_FindTypeActivity;
import com.pridenix.waitingMe.activity.H_IFindActivity;
import com.pridenix.waitingMe.activity.Z_LoginActivity;
import com.pridenix.waitingMe.beans.GetInventionVo;
import com.pridenix.waitingMe.beans.H_ClassifyofFindVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.FlyUtil;

/**
 * The activity is its own click listener, so a view only reaches onClick if init passed this to
 * its setOnClickListener.
 */
public class InventionActivity extends AbstractActivity implements
        View.OnClickListener {

    /**
     * These three totals are filled from the response's count, sinoCount and newCount, in that
     * order.
     */
    private TextView dev_all_tv;
    private TextView dev_in_tv;
    private TextView dev_new;

    private Button in_dev_btn;
    private ImageButton dev_title_back;

    /**
     * Each of these nine tiles opens ClassifyInventionActivity with its own category code, from
     * "1" to "9".
     */
    private ImageView life1, traffic1, food1, arg_mac1, tool1, weapon1,
            building1, medical1, develop_other;

    /**
     * numN shows the count for the result entry whose type equals N, so num1 pairs with type 1 and
     * num9 with type 9.
     */
    private TextView num1, num2, num3, num4, num5, num6, num7, num8, num9;

    private String[] texts = null;

    private Integer[] images = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // isTemplate is set before super.onCreate so the value is already in place when the base
        // class's onCreate runs.
        this.isTemplate = false;
        // Android requires requestWindowFeature to be called before any content is added, so this
        // must stay ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.develope);
        // init runs before loadinfo so every view field is bound before a fetch callback can write
        // to it.
        init();
        loadinfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate on first launch, so on first display the counters are
        // written by both loadinfo and this request, whichever finishes last.
        reLoadinfo();
    }

    private void reLoadinfo() {
        // The handling matches loadinfo exactly; only the task class differs, and it is built with
        // false as its argument.
        new ItktOtherAsyncTask<Void, Void, GetInventionVo>(false) {

            @Override
            public GetInventionVo before(Void... params) throws Exception {
                // The value returned from before is the one handed to after.
                return RemoteImpl.getInstance().getDevelopeVo();
            }

            @Override
            public void after(GetInventionVo result) {
                // A null result leaves every view showing its previous text.
                if (result != null) {
                    // Any response code other than "0000" shows the server's description as a
                    // short toast and changes no counters.
                    if (!"0000".equals(result.getRescode())) {
                        Toast.makeText(InventionActivity.this, result.getResdesc(), Toast.LENGTH_SHORT).show();
                    } else {
                        dev_all_tv.setText(result.getCount());
                        dev_in_tv.setText(result.getSinoCount());
                        dev_new.setText(result.getNewCount());

                        // Each entry is routed by its type, for example type 3 with count 12 sets
                        // num3 to "12". Types outside 1 to 9 are ignored, a repeated type keeps
                        // the last entry's count, and categories absent from the list keep their
                        // old text.
                        for (int i = 0; i < result.getResult().size(); i++) {

                            H_ClassifyofFindVo temp = result.getResult().get(i);
                            if (temp.getType() == 1) {
                                // Appending "" makes a String, so the CharSequence overload of
                                // setText is used; if the count is an int, passing it bare would
                                // pick setText(int), which looks up a string resource instead.
                                num1.setText(temp.getCount() + "");
                            }
                            if (temp.getType() == 2) {
                                num2.setText(temp.getCount() + "");
                            }
                            if (temp.getType() == 3) {
                                num3.setText(temp.getCount() + "");
                            }
                            if (temp.getType() == 4) {
                                num4.setText(temp.getCount() + "");
                            }
                            if (temp.getType() == 5) {
                                num5.setText(temp.getCount() + "");
                            }
                            if (temp.getType() == 6) {
                                num6.setText(temp.getCount() + "");
                            }
                            if (temp.getType() == 7) {
                                num7.setText(temp.getCount() + "");
                            }
                            if (temp.getType() == 8) {
                                num8.setText(temp.getCount() + "");
                            }
                            if (temp.getType() == 9) {
                                num9.setText(temp.getCount() + "");
                            }

                        }
                    }
                }

            }

            // A failed request is ignored here: no message appears and the screen keeps what it
            // showed.
            @Override
            public void exception() {

            }
        }.execute();
    }

    private void loadinfo() {
        // First load, built with the no-argument task class; the result rules below are the same
        // as in reLoadinfo.
        new ItktAsyncTask<Void, Void, GetInventionVo>() {

            @Override
            public GetInventionVo before(Void... params) throws Exception {
                return RemoteImpl.getInstance().getDevelopeVo();
            }

            @Override
            public void after(GetInventionVo result) {
                // Null and non-"0000" responses are handled as in reLoadinfo: nothing changes, or
                // a toast is shown.
                if (result != null) {
                    if (!"0000".equals(result.getRescode())) {
                        Toast.makeText(InventionActivity.this, result.getResdesc(), Toast.LENGTH_SHORT).show();
                    } else {
                        dev_all_tv.setText(result.getCount());
                        dev_in_tv.setText(result.getSinoCount());
                        dev_new.setText(result.getNewCount());

                        for (int i = 0; i < result.getResult().size(); i++) {

                            H_ClassifyofFindVo temp = result.getResult().get(i);
                            if (temp.getType() == 1) {
                                num1.setText(temp.getCount() + "");
                            }
                            if (temp.getType() == 2) {
                                num2.setText(temp.getCount() + "");
                            }
                            if (temp.getType() == 3) {
                                num3.setText(temp.getCount() + "");
                            }
                            if (temp.getType() == 4) {
                                num4.setText(temp.getCount() + "");
                            }
                            if (temp.getType() == 5) {
                                num5.setText(temp.getCount() + "");
                            }
                            if (temp.getType() == 6) {
                                num6.setText(temp.getCount() + "");
                            }
                            if (temp.getType() == 7) {
                                num7.setText(temp.getCount() + "");
                            }
                            if (temp.getType() == 8) {
                                num8.setText(temp.getCount() + "");
                            }
                            if (temp.getType() == 9) {
                                num9.setText(temp.getCount() + "");
                            }

                        }
                    }
                }

            }

            // Failures are silently dropped, as in reLoadinfo.
            @Override
            public void exception() {

            }
        }.execute();
    }

    private void init() {

        // These ids come from R.layout.develope, so setContentView must have run before this
        // point.
        dev_all_tv = (TextView) findViewById(R.id.dev_all_tv);
        dev_in_tv = (TextView) findViewById(R.id.dev_in_tv);
        dev_new = (TextView) findViewById(R.id.dev_new);

        num1 = (TextView) findViewById(R.id.num1);
        num2 = (TextView) findViewById(R.id.num2);
        num3 = (TextView) findViewById(R.id.num3);
        num4 = (TextView) findViewById(R.id.num4);
        num5 = (TextView) findViewById(R.id.num5);
        num6 = (TextView) findViewById(R.id.num6);
        num7 = (TextView) findViewById(R.id.num7);
        num8 = (TextView) findViewById(R.id.num8);
        num9 = (TextView) findViewById(R.id.num9);

        in_dev_btn = (Button) findViewById(R.id.in_dev_btn);
        dev_title_back = (ImageButton) findViewById(R.id.dev_title_back);

        life1 = (ImageView) findViewById(R.id.life1);
        traffic1 = (ImageView) findViewById(R.id.traffic1);
        food1 = (ImageView) findViewById(R.id.food1);
        arg_mac1 = (ImageView) findViewById(R.id.arg_mac1);
        tool1 = (ImageView) findViewById(R.id.tool1);
        weapon1 = (ImageView) findViewById(R.id.weapon1);
        building1 = (ImageView) findViewById(R.id.building1);
        medical1 = (ImageView) findViewById(R.id.medical1);
        develop_other = (ImageView) findViewById(R.id.develop_other);

        // i_find_btn is only needed to attach the listener, so it is kept as a local variable
        // rather than a field.
        Button i_find_btn = (Button) findViewById(R.id.i_find_btn);
        i_find_btn.setOnClickListener(this);
        life1.setOnClickListener(this);
        traffic1.setOnClickListener(this);
        food1.setOnClickListener(this);
        arg_mac1.setOnClickListener(this);
        tool1.setOnClickListener(this);
        weapon1.setOnClickListener(this);
        building1.setOnClickListener(this);
        medical1.setOnClickListener(this);
        develop_other.setOnClickListener(this);
        in_dev_btn.setOnClickListener(this);
        dev_title_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so each id handled below must belong to a view registered in
        // init.
        switch (v.getId()) {
        case R.id.dev_title_back:
            finish();
            break;
        case R.id.i_find_btn:// 寻亲
            // This intent variable stays in scope for the later cases, which each assign a new
            // Intent before using it.
            Intent intent = new Intent();
            // The isFind extra is true for the search flow and false for the entry flow below.
            intent.putExtra("isFind", true);
            FlyUtil.intentForward(InventionActivity.this, H_FindTypeActivity.class, intent);
            break;
        case R.id.in_dev_btn:// 录入
            // With an empty USER_ID the login screen opens through intentForwardNetWork; otherwise
            // H_IFindActivity opens with isFind false.
            if (FlyApplication.USER_ID.equals("")) {
                Intent intent1 = new Intent(InventionActivity.this, Z_LoginActivity.class);
                FlyUtil.intentForwardNetWork(this, intent1);
            } else {
                Intent intent2 = new Intent();
                intent2.putExtra("isFind", false);
                FlyUtil.intentForward(InventionActivity.this, H_IFindActivity.class, intent2);
            }
            break;
        // Each tile stores a label in the static FlyApplication.classifyType and passes a code in
        // the classifytype extra. The codes run 1 to 9 from life1 to develop_other, the same
        // numbers the counters use.
        case R.id.life1:
            intent = new Intent(InventionActivity.this, ClassifyInventionActivity.class);
            FlyApplication.classifyType = "家寻亲人";
            intent.putExtra("classifytype", "1");
            InventionActivity.this.startActivity(intent);
            break;
        case R.id.traffic1:
            intent = new Intent(InventionActivity.this, ClassifyInventionActivity.class);
            FlyApplication.classifyType = "亲人寻家";
            intent.putExtra("classifytype", "2");
            InventionActivity.this.startActivity(intent);
            break;
        case R.id.food1:
            intent = new Intent(InventionActivity.this, ClassifyInventionActivity.class);
            FlyApplication.classifyType = "道歉寻人";
            intent.putExtra("classifytype", "3");
            InventionActivity.this.startActivity(intent);
            break;
        case R.id.arg_mac1:
            intent = new Intent(InventionActivity.this, ClassifyInventionActivity.class);
            FlyApplication.classifyType = "感恩寻人";
            intent.putExtra("classifytype", "4");
            InventionActivity.this.startActivity(intent);
            break;
        case R.id.tool1:
            intent = new Intent(InventionActivity.this, ClassifyInventionActivity.class);
            FlyApplication.classifyType = "台海寻亲";
            intent.putExtra("classifytype", "5");
            InventionActivity.this.startActivity(intent);
            break;
        case R.id.weapon1:
            intent = new Intent(InventionActivity.this, ClassifyInventionActivity.class);
            FlyApplication.classifyType = "寻找老友";
            intent.putExtra("classifytype", "6");
            InventionActivity.this.startActivity(intent);
            break;
        case R.id.building1:
            intent = new Intent(InventionActivity.this, ClassifyInventionActivity.class);
            FlyApplication.classifyType = "战友情深";
            intent.putExtra("classifytype", "7");
            InventionActivity.this.startActivity(intent);
            break;
        case R.id.medical1:
            intent = new Intent(InventionActivity.this, ClassifyInventionActivity.class);
            FlyApplication.classifyType = "同学之情";
            intent.putExtra("classifytype", "8");
            InventionActivity.this.startActivity(intent);
            break;
        // The last tile sends code 9, matching num9's type.
        case R.id.develop_other:// 其他
            intent = new Intent(InventionActivity.this, ClassifyInventionActivity.class);
            FlyApplication.classifyType = "其他寻人";
            intent.putExtra("classifytype", "9");
            InventionActivity.this.startActivity(intent);
            break;

        // Ids not listed here do nothing.
        default:
            break;
        }

    }

}
