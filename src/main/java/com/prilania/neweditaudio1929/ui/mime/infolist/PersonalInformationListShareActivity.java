/*
 * Shows a fixed table of third parties the app shares information with, in a vertical RecyclerView
 * through the six-column PersonalInformationAdapter. initView builds the rows in code: first a
 * header entity holding the column titles, then four entities, one per third party. Each gives
 * company name, product type, shared data items, purpose of use, usage scenario and privacy policy
 * link, in that order.
 */
package com.prilania.neweditaudio1929.ui.mime.infolist;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.gysh.qwyyhzji.R;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.prilania.neweditaudio1929.databinding.ActivityUserPersonalInformationListShareBinding;
import com.prilania.neweditaudio1929.entitys.PersonalInformationEntity;
import com.prilania.neweditaudio1929.ui.adapter.PersonalInformationAdapter;

import java.util.ArrayList;
import java.util.List;

public class PersonalInformationListShareActivity extends WrapperBaseActivity<ActivityUserPersonalInformationListShareBinding, BasePresenter> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_user_personal_information_list_share);
    }

    @Override
    public void initView() {
        initToolBar("与第三方共享信息清单");
        listAda = new ArrayList<>();
        // The header is just the first list entry, so it is rendered with the same item layout as
        // the data rows and scrolls with them.
        listAda.add(new PersonalInformationEntity("第三方公司名称", "产品类型", "共享信息名称", "使用目的", "使用场景","第三方隐私链接"));
        // Each row's six arguments must follow the header's column order; adding a party means
        // adding another six-argument entity here.
        listAda.add(new PersonalInformationEntity("友盟同欣（北京）科技有限公司", "应用数据统计", "手机号、设备ID(DEVICE_ID)、CCID、SN个人信息/设备序列号、Mac、AndroidID、IDFA、OPENUDID、OAID、GUID、SIM卡IMSI、IMEI", "数据统计分析", "用户使用APP过程中", "https://www.umeng.com/page/policy"));
        listAda.add(new PersonalInformationEntity("北京巨量引擎网络技术有限公司", "穿山甲广告SDK", "设备品牌、型号、操作系统版本信息、设备标识符（如设备序列号、BSSID、AndroidID、OAID、IMSI、ICCID、GAID、MEID、IDFV、IDFA、SN、IMEI、IMSI", "APP内广告投放", "广告投放过程", "https://www.volcengine.com/docs/6285/69647"));
        listAda.add(new PersonalInformationEntity("北京快手科技有限公司", " 快手联盟广告sdk", "手机号、设备ID(DEVICE_ID)、CCID、SN个人信息/设备序列号、Mac、AndroidID、IDFA、OPENUDID、OAID、GUID、SIM卡IMSI、IMEI", "APP内广告投放", "广告投放过程", "https://u.kuaishou.com/home/help/detail/1337/1425"));
        listAda.add(new PersonalInformationEntity("北京火山引擎科技有限公司", " 增长营销套件SDK", "开发者应用名、应用包名、版本号等信息其他信息：运营商信息、设备时区、设备地理位置、网络设备硬件地址（MAC地址）、IP 地址、WLAN接入点（运营商信息/WIFI信息/SIM卡状态/WiFi状态/WiFi列表/SSID/BSSID）", "APP内广告投放", "广告投放过程", "https://www.volcengine.com/docs/6285/69647"));
        // The list is built once and not changed afterwards, so no adapter notify call is needed.
        adapter = new PersonalInformationAdapter(mContext, listAda, R.layout.item_base_personal_information_list);
        binding.recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        binding.recycler.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {

    }

    /**
     * 点击回调
     *
     * @param view 点击控件
     */
    @Override
    public void onClickCallback(View view) {

    }
    private PersonalInformationAdapter adapter;
    private List<PersonalInformationEntity> listAda;
}
