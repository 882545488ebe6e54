/*
 * Shows every device of the home in a two-column grid, lets the user long-press into an operation
 * mode to move, rename or delete the checked devices, and opens a QR scan to add a device. Loading
 * runs through refreshData and model.getAllDeviceList. performRefreshData then replaces
 * mDeviceList, the device cache and the adapter models together. Device events (unbind, share
 * cancelled, online change, sleep) only cause a refresh when containsDevice finds the id in
 * mDeviceList. Selection state lives in the adapter as toggleMode plus each RoomDeviceItem's
 * checked and visibility flags, which onToggle and onChecked keep in step with the listener and
 * the header row.
 */
package com.zalnolio.home.presentation.page.roomdevice

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.findNavController
import com.zalnolio.base.app.AkMqttSubscriberManager
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.setOnThrottleClick
import com.zalnolio.base.model.NavLab
import com.zalnolio.base.presentation.base.BaseActivity
import com.zalnolio.base.utils.FlowBus
import com.zalnolio.base.utils.ResUtil
import com.zalnolio.base.utils.ToastUtil
import com.zalnolio.device.presentation.page.qr.ArgusCaptureActivity
import com.zalnolio.home.R
import com.zalnolio.home.databinding.FragmentAllDeviceBinding
import com.zalnolio.home.databinding.ItemCameraListBinding
import com.zalnolio.home.domain.model.RoomDeviceItem
import com.zalnolio.home.listener.ILongClickMultipleSelectionOperationListener
import com.zalnolio.independent.helper.DeviceManagerHelper
import com.zalnolio.rv.BindingAdapter
import com.zalnolio.rv.annotaion.DividerOrientation
import com.zalnolio.rv.utils.bindingAdapter
import com.zalnolio.rv.utils.dividerSpace
import com.zalnolio.rv.utils.grid
import com.zalnolio.rv.utils.setup
import com.zalnolio.ui.helper.GlideHelper
import com.zalnolio.ui.utils.CameraUtils
import com.zenmerel.common.ext.toMap
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.core.iot.model.thing.AKDeviceInfo
import com.zenmerel.log.AKLogUtil
import com.zenmerel.p2p.AKP2pClient
import com.zenmerel.thing.activator.model.AKApActivatorConfig
import com.zenmerel.core.iot.model.AKWifiInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AllDeviceFragment : BaseHomeDeviceFragment<FragmentAllDeviceBinding>(R.layout.fragment_all_device) {

    /**
     * Receives checked counts and operation-mode changes from the adapter callbacks. While it is
     * null, those notifications are dropped. It is set through the three accessor methods at the
     * end of the class.
     */
    internal var listener: ILongClickMultipleSelectionOperationListener? = null
    /**
     * Snapshot of the last list given to performRefreshData, null entries included. Only
     * containsDevice reads it.
     */
    private val mDeviceList: ArrayList<AKDeviceInfo?> by lazy { ArrayList<AKDeviceInfo?>() }
    /**
     * Stays null until onCreateView registers it. Until then, tapping the empty-state add button
     * does nothing.
     */
    private var qrScanForResult: ActivityResultLauncher<Intent>? = null

    /**
     * Returns true when any non-null entry carries the given iotId. It returns false before the
     * first refresh, because the list is still empty. The device event handlers below use it so
     * that events for devices not listed here cause no refresh.
     */
    private fun containsDevice(iotId: String): Boolean {
        if (mDeviceList.isEmpty()) {
            return false
        }
        var isExist = false
        mDeviceList.forEach {
            if (it?.iotId == iotId) {
                isExist = true
            }
        }
        return isExist
    }

    /**
     * @param [mHomeId] 家庭id
     * desc:   移动设备到房间
     */
    override fun moveDeviceToRoom(mHomeId: String?) {
        // The checked models are read before toggle() because leaving operation mode makes
        // changeListEditable uncheck everything. Only the first checked device is moved, even when
        // several are checked.
        val selectedList = b.rvDevice.bindingAdapter.getCheckedModels<RoomDeviceItem>()
        if (selectedList.isNotEmpty()) {
            val deviceInfo: AKDeviceInfo? = selectedList[0].deviceInfo
            b.rvDevice.bindingAdapter.toggle()
            findNavController().navigate(R.id.action_AllDeviceFragment_to_MoveRoomFragment,
                bundleOf("home_id" to mHomeId, "iotId" to deviceInfo?.iotId))
        }
    }

    /**
     * Flips between normal and operation mode. The adapter's onToggle callback then updates each
     * item and the header row.
     */
    override fun changeOperationMode() {
        b.rvDevice.bindingAdapter.apply {
            toggle()
        }
    }

    override fun deleteDevice() {
        // 删除设备
        val selectedList = b.rvDevice.bindingAdapter.getCheckedModels<RoomDeviceItem>()
        if (selectedList.isNotEmpty()) {
            // Entries whose deviceInfo or iotId is null are skipped. If no item is checked, no
            // delete request is made at all.
            val deviceIds = arrayListOf<String>()
            for (obj in selectedList) {
                val iotId: String? = obj.deviceInfo?.iotId
                iotId?.apply {
                    deviceIds.add(this)
                }
            }
            model.batchDeleteDevice(iotIds = deviceIds)
        }
    }

    override fun bindModel() {
        b.viewModel = model
    }

    override fun editDeviceNickname(name: String) {
        val selectedList = b.rvDevice.bindingAdapter.getCheckedModels<RoomDeviceItem>()
        if (selectedList.isNotEmpty()) {
            // Only the first checked device is renamed. Its id may be null when that item has no
            // deviceInfo.
            val deviceId = selectedList[0].deviceInfo?.iotId
            model.editDeviceNickname(deviceId, name)
        }
    }

    override fun goToSnap() {
        // 空实现
    }

    override fun initData() {
        // 初始化数据
        AKLogUtil.akLogI(TAG, "initView")
        // Starts the first load. The result arrives through the flows collected in registerEvent.
        model.getAllDeviceList()
    }

    override fun initListener() {
        super.initListener()
        // The device-count header opens the camera list. changeListEditable disables this row
        // while in operation mode.
        b.rlDeviceNumber.setOnThrottleClick {
            // 进入摄像机列表页面
            findNavController().navigate(R.id.action_AllDeviceFragment_to_CameraListFragment)
        }

        b.tvEmptyAddDevice.setOnThrottleClick {
            // 添加设备
            qrScanForResult?.apply {
                // The scan result is handled by the callback registered in onCreateView.
                launch(
                    ArgusCaptureActivity.createIntent(
                        requireActivity(),
                        null
                    )
                )
            }
        }

        // Both share events trigger a refresh, and any other string is ignored. The refresh is
        // still skipped while operation mode is on.
        FlowBus.with<String>("share_fragment_share_event").register(this) {
            AKLogUtil.akLogI(TAG, "receive event it:$it")
            when (it) {
                "remove_share_user" -> {
                    // 分享成员或好友列表发生变化，刷新设备数据
                    refreshData()
                }

                "update_share_from_friend_list" -> {
                    refreshData()
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        AKLogUtil.akLogI(TAG, "initView")
        // 初始化
        initDeviceRv()
    }

    override fun networkLost() {
        // 不处理
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        AKLogUtil.akLogI(TAG, "onCreateView")
        // The launcher is registered here, before the fragment starts, which is when the Activity
        // Result API accepts registration. Result code 1 is read as carrying a payload under
        // result_data, code 3 opens the add-device page, code 4 opens the common-problem page, and
        // any other code does nothing.
        qrScanForResult = this.registerForActivityResult(
            ActivityResultContracts
                .StartActivityForResult()
        ) { result ->
            if (result.resultCode == 1) {
                val montageData = result.data?.extras?.getString("result_data")
                AKLogUtil.akLogI(TAG, "qrScanForResult result data: $montageData")
                val resultData = result.data?.extras?.getString("result_data")
                // A missing or empty payload shows a failure toast and stops without navigating.
                if (resultData.isNullOrEmpty()) {
                    ToastUtil.shortToast(com.zalnolio.str.R.string.imi_qr_code_failed)
                    return@registerForActivityResult
                }
                // The parsed map is looked up under the keys O, p and m. Any missing key gives
                // null, which flows into the config below unchanged.
                val params = resultData.toMap()
                AKLogUtil.akLogD(TAG, "qrScanForResult params: $params")
                // These values may be null when the payload lacks the key.
                val extInfo = params["O"]
                val productId = params["p"]
                val deviceMac = params["m"]
                // Navigation goes through the main activity rather than this fragment's nav
                // controller. The bundle carries the activator config and the home_qr flag.
                BaseActivity.getMainActivity(this).navigation(
                    NavLab.DEVICE,
                    Bundle().apply {
                        // 二维码带有扩展信息和mac时为0，否则为1
                        val needConnectWifi =
                            if (!TextUtils.isEmpty(extInfo) && !TextUtils.isEmpty(deviceMac)) 0 else 1
                        //设备信息获取
                        val deviceInfo = AKDeviceInfo().apply {
                            this.productId = productId
                            this.mac = deviceMac
                        }
                        //构造配网的配置
                        val apActivatorConfig = AKApActivatorConfig(
                            needConnectWifi,
                            wifiInfo = AKWifiInfo(bssid = extInfo),
                            deviceInfo = deviceInfo
                        )
                        //将配置传入
                        putParcelable(
                            "ap_activator_config",
                            apActivatorConfig
                        )
                        // 是否是扫码入网
                        putBoolean("home_qr", true)
                    }
                )
            } else if (result.resultCode == 3) {
                // 前往添加设备页面
                navigationTo(R.id.homeFragment_to_addDeviceFragment)
            } else if (result.resultCode == 4) {
                // 前往设备绑定的常见问题页面
                val builder = NavDeepLinkRequest.Builder.fromUri(
                    Uri.parse(
                        "android-app://navigation/commonProblemFragment?problemType=2&problemName=${
                            GlobalApp.getString(com.zalnolio.str.R.string.imi_device_bind)
                        }&problemModel=${GlobalApp.getString(com.zalnolio.str.R.string.imi_device_bind)}&urlModel=SBBD"
                    )
                )
                // The deep link puts the same localized string in both problemName and
                // problemModel.
                findNavController().navigate(builder.build())
            }
        }
        // The view itself is built by the base class once the launcher exists.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        AKLogUtil.akLogI(TAG, "onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AKLogUtil.akLogI(TAG, "onDestroyView")
    }

    /**
     * A shared device that was withdrawn gets a long toast. Its P2P connection is closed, this
     * list is refreshed, and the home fragment is told to update its rooms.
     */
    override fun onDeviceCancelShare(iotId: String) {
        // 设备被取消分享，断开连接并刷新列表
        if (containsDevice(iotId)) {
            ToastUtil.longToast(com.zalnolio.str.R.string.imi_device_has_been_cancelled_from_sharing)
            AKP2pClient.disConnect(iotId)
            refreshData()
            // The event is posted in this fragment's lifecycleScope, so it is tied to this
            // fragment's lifecycle.
            FlowBus.with<String>("home_fragment_room_event").post(
                lifecycleScope,
                "update_room"
            )
        }
    }

    override fun onDeviceOnlineOrOffline(iotId: String, online: Boolean) {
        // 设备上下线，刷新当前页面的设备
        if (containsDevice(iotId)) {
            // Any online or offline change of a listed device reloads the whole list rather than a
            // single item.
            refreshData()
        }
    }

    /**
     * Handled like a cancelled share, except that no toast is shown.
     */
    override fun onDeviceUnbind(iotId: String) {
        // 设备删除处理
        if (containsDevice(iotId)) {
            AKP2pClient.disConnect(iotId)
            refreshData()
            FlowBus.with<String>("home_fragment_room_event").post(
                lifecycleScope,
                "update_room"
            )
        }
    }

    override fun onPause() {
        super.onPause()
        AKLogUtil.akLogI(TAG, "onPause")
    }

    override fun onResume() {
        super.onResume()
        AKLogUtil.akLogI(TAG, "onResume")
    }

    override fun onStop() {
        super.onStop()
        AKLogUtil.akLogI(TAG, "onStop")
    }

    override fun performCameraSleep(iotId: String, bundle: Bundle) {
        // 设备进入休眠处理
        if (containsDevice(iotId)) {
            // The refresh runs 1000 ms later on mHandler, and only for a device in the current
            // list.
            mHandler.postDelayed({ refreshData() }, 1000)
        }
    }

    override fun performPlayError() {
        // 不处理
        AKLogUtil.akLogD(TAG, "performPlayError. ")
    }

    override fun performPortPlay() {
        // 不处理
        AKLogUtil.akLogD(TAG, "performPortPlay. ")
    }

    override fun refreshData() {
        // 刷新列表，操作模式下不刷新
        AKLogUtil.akLogI(TAG, "refreshData")
        // In operation mode the reload is skipped. performRefreshData builds fresh RoomDeviceItem
        // objects, so reloading would replace the models that hold the user's selection.
        if (!b.rvDevice.bindingAdapter.toggleMode) {
            model.getAllDeviceList()
        }
    }

    override fun registerEvent() {
        // Two collectors run in parallel: one for loading state and one for device state. Each is
        // active only while the fragment is at least STARTED.
        lifecycleScope.launch {
            collectLoadUiState(this@AllDeviceFragment, model.loadUiStateFlow, this@AllDeviceFragment, Lifecycle.State.STARTED)
        }
        lifecycleScope.launch {
            collectHomeDeviceUiState(model.uiStateFlow, this@AllDeviceFragment, Lifecycle.State.STARTED, HomeDeviceState::homeDeviceUiState, this@AllDeviceFragment)
        }
    }

    override fun showPortStopPlayUI() {
        // 不处理
    }

    override fun stopPlay() {
        AKLogUtil.akLogD(TAG, "stopPlay. ")
    }

    /**
     * desc:   初始化设备列表
     */
    @SuppressLint("SetTextI18n")
    private fun initDeviceRv() {
        // The grid starts empty; performRefreshData fills it later.
        val deviceItems = arrayListOf<RoomDeviceItem>()
        // Two columns with 12dp spacing between items on both axes.
        b.rvDevice.grid(spanCount = 2).dividerSpace(
            GlobalApp.getDimension(com.zalnolio.res.R.dimen.dp_12).toInt(),
            DividerOrientation.GRID
        ).setup {
            addType<RoomDeviceItem>(R.layout.item_camera_list)
            onBind {
                // 不显示断网图标
                val binding =
                    getBinding<ItemCameraListBinding>()
                // The offline icon is hidden in every bind, and again in the operation-mode
                // branch.
                binding.videoStateIcon.isVisible = false
                val item = getModel<RoomDeviceItem>()
                binding.cameraNameText.text = CameraUtils.getDeviceName(item.deviceInfo)
                // The room name is shown when present. Without one, a shared device shows an empty
                // room text and an owned device shows the unallocated string.
                if (item.deviceInfo?.roomName.isNullOrEmpty()) {
                    if (item.deviceInfo?.isShare == true) {
                        // 分享设备不显示房间
                        binding.roomNameText.text = ""
                    } else {
                        binding.roomNameText.text = GlobalApp.getString(com.zalnolio.str.R.string.imi_device_unallocated)
                    }
                } else {
                    binding.roomNameText.text = item.deviceInfo?.roomName
                }
                // 展示设备的状态文字
                binding.stateText.setTextColor(ResUtil.getColor(com.zalnolio.res.R.color.black_50_transparent))
                // item.visibility mirrors toggleMode, because onToggle writes it.
                if (item.visibility) {
                    // 不显示设备状态
                    // 显示选择按钮
                    binding.checkedIcon.visibility = View.VISIBLE
                    //脱网按钮显示不出来
                    binding.videoStateIcon.visibility = View.GONE
                    //最底部的文字提示也不出现
                    binding.stateText.visibility = View.GONE
                } else {
                    // 隐藏选择按钮，根据在线状态显示设备状态
                    binding.checkedIcon.visibility = View.GONE
                    //如果设备是在线状态
                    if (item.deviceInfo?.isOnline == true) {
                        // Alpha goes back to 1 because a recycled holder may have been dimmed to
                        // 0.3 by the offline branch.
                        binding.cameraNameText.alpha = 1f
                        binding.roomNameText.alpha = 1f
                        if (CameraUtils.isDeviceSleep(item.deviceInfo)) {
                            //直接让休眠的字符串显示出来
                            binding.stateText.visibility = View.VISIBLE
                            binding.stateText.setTextColor(ResUtil.getColor(com.zalnolio.res.R.color.color_F99F5C))
                            binding.stateText.text = GlobalApp.getString(com.zalnolio.str.R.string.imi_power_off)
                        } else if (item.deviceInfo?.isShare == true) {
                            // 如果是分享设备
                            binding.stateText.visibility = View.VISIBLE
                            binding.stateText.text =
                                GlobalApp.getString(com.zalnolio.str.R.string.imi_share)
                        } else {
                            binding.stateText.visibility = View.GONE
                        }
                    } else {
                        //如果设备是断网的，那就把名称变浅，然后显示断网字符串
                        binding.cameraNameText.alpha = 0.3f
                        binding.roomNameText.alpha = 0.3f
                        binding.stateText.visibility = View.VISIBLE
                        binding.stateText.text = GlobalApp.getString(com.zalnolio.str.R.string.imi_device_offline)
                    }
                }
                // The checkbox image always follows item.checked, even while the checkbox itself
                // is hidden.
                binding.checkedIcon
                    .setImageResource(
                        if (item.checked) com.zalnolio.res.R.drawable.icon_checkbox_checked
                        else com.zalnolio.res.R.drawable.icon_checkbox_unchecked
                    )
                GlideHelper.loadPicture(item.deviceInfo?.icon, binding.cameraIcon)
            }
            // A long press enters operation mode if needed and then checks the pressed item.
            // Pressing an already checked item never unchecks it.
            onLongClick(R.id.item) {
                AKLogUtil.akLogI(
                    TAG,
                    "onLongClick------toggleMode=${this@setup.toggleMode} " +
                            "layoutPosition=${layoutPosition}"
                )
                if (!this@setup.toggleMode) {
                    this@setup.toggle()
                }
                this@setup.setChecked(layoutPosition, true)
            }
            // In operation mode a tap flips the item's checked state. Otherwise it opens that
            // device's page through gotoDevice.
            onClick(R.id.item) {
                AKLogUtil.akLogI(
                    TAG,
                    "onClick------toggleMode=${this@setup.toggleMode} " +
                            "layoutPosition=${layoutPosition}"
                )
                if (this@setup.toggleMode) {
                    var checked = getModel<RoomDeviceItem>().checked
                    if (R.id.item == it) {
                        checked = !checked
                    }
                    this@setup.setChecked(layoutPosition, checked)
                } else {
                    // 进入详情页面
                    gotoDevice(getModel<RoomDeviceItem>().deviceInfo, null)
                }
            }
            // Writes the new flag into the model and redraws the item. It then reports the checked
            // count, with isShare true when at least one checked device is shared.
            onChecked { position, isChecked, isByUser ->
                (getModel<RoomDeviceItem>(position)).checked = isChecked
                // 选中状态发生变化需要及时更新
                notifyItemChanged(position)
                var isShare = false
                for (item in getCheckedModels<RoomDeviceItem>()) {
                    if (item.deviceInfo?.isShare == true) {
                        isShare = true
                    }
                }
                listener?.onItemCheckedCount(checkedCount, isShare)
            }
            // Runs per position. The item stores the mode in visibility so onBind can switch
            // between the checkbox and the status text. The header row is then updated for every
            // callback.
            onToggle { position, toggleMode, isByUser ->
                (getModel<RoomDeviceItem>(position)).visibility = toggleMode
                notifyItemChanged(position)
                // 更新操作模式
                changeListEditable(this@setup)
            }
        }.models = deviceItems
        AKGlobalCoroutine.runOn {
            // 更新数据列表
            withContext(Dispatchers.Main) {
                // Assigns deviceItems again on the main dispatcher, since the adapter and views
                // must be touched there.
                b.rvDevice.bindingAdapter.models = deviceItems
            }
        }
    }

    /**
     * @param [deviceList] 列表
     * desc:   刷新数据的执行方法
     */
    @SuppressLint("SetTextI18n")
    internal fun performRefreshData(deviceList: List<AKDeviceInfo?>) {
        // Replaces the snapshot that containsDevice reads, so device events are matched against
        // the latest list only.
        mDeviceList.clear()
        mDeviceList.addAll(deviceList)
        // 写入缓存
        DeviceManagerHelper.addAllDeviceList(deviceList)
        // The count includes null entries. Example: three entries show "3" followed by the
        // devices plural ("3 devices", "1 device").
        b.tvDeviceCount.text = "${deviceList.size}${GlobalApp.getAppContext().resources.getQuantityString(com.zalnolio.str.R.plurals.imi_plural_devices, deviceList.size)}"
        // 转换数据
        val deviceModels = ArrayList<RoomDeviceItem>()
        // Holds the non-null device infos that are later passed to saveAllDeviceList.
        val deviceIds = ArrayList<AKDeviceInfo>()
        deviceList.forEach {

            it?.iotId?.apply {

                // A subscriber is added for each non-null iotId on every refresh.
                AkMqttSubscriberManager.addDeviceSubscriber(this)
            }
            // 记录设备信息
            it?.apply {
                deviceIds.add(it)
            }
            // Null entries still get an item, with a null deviceInfo, so the grid has one cell per
            // list entry.
            val model = RoomDeviceItem().apply {
                deviceInfo = it
            }
            deviceModels.add(model)
        }
        b.rvDevice.bindingAdapter.models = deviceModels
        // The empty guide shows only for an empty list. A list holding just nulls still shows the
        // header and blank cells.
        if (deviceModels.isEmpty()) {
            // 如果没有添加设备， 则添加设备指引图
            b.llEmpty.visibility = View.VISIBLE
            b.rlDeviceNumber.visibility = View.GONE
        } else {
            b.llEmpty.visibility = View.GONE
            b.rlDeviceNumber.visibility = View.VISIBLE
        }
        // Persisting runs on the IO dispatcher after the UI has already been updated.
        AKGlobalCoroutine.runOnIO {
            saveAllDeviceList(deviceIds)
        }
    }

    /**
     * @param [adapter] 设备列表适配器
     * desc:   更新当前列表的正常模式与操作模式
     */
    private fun changeListEditable(adapter: BindingAdapter) {
        // Leaving operation mode unchecks every item, so the next selection starts empty.
        val isOperationMode = adapter.toggleMode
        if (!isOperationMode) {
            //关闭选中模式的时候必须都是没有被选中的
            adapter.checkedAll(false)
        }
        listener?.onOperationMode(isOperationMode)
        // In operation mode the device-count row is disabled and dimmed to 0.3. It returns to
        // enabled and full opacity when the mode ends.
        if (isOperationMode) {
            // 操作模式下禁用设备数量区域
            b.rlDeviceNumber.isEnabled = false
            b.rlDeviceNumber.alpha = 0.3f
        } else {
            b.rlDeviceNumber.isEnabled = true
            b.rlDeviceNumber.alpha = 1f
        }
    }

    /**
     * Returns the same field that both setters below write.
     */
    fun getListener(): ILongClickMultipleSelectionOperationListener? {
        return listener
    }

    /**
     * Same effect as setILongClickMultipleSelectionOperationListener. Passing null stops all
     * listener callbacks.
     */
    fun setListener(listener: ILongClickMultipleSelectionOperationListener?) {
        this.listener = listener
    }

    fun setILongClickMultipleSelectionOperationListener(listener: ILongClickMultipleSelectionOperationListener?) {
        this.listener = listener
    }

    companion object {
        /**
         * Tag used by every log line in this fragment.
         */
        private const val TAG = "AllDevicePage"
    }

}
