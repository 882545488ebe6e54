/*
 * Shows the firmware update history of the user's devices as a list of expandable rows. initData
 * asks the view model for the records. registerEvent collects the view model's flows: the load
 * state drives the progress dialog and error handling, and the upgrade-record state fills the list
 * and toggles the empty-text view. Row clicks expand or collapse details, open the per-device
 * version history, or launch the device page.
 */
package com.zalnolio.mine.presentation.page.checkupdates.updaterecord

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.base.ext.flowOnSingleLifecycle
import com.zalnolio.base.presentation.base.BaseActivity.Companion.getMainActivity
import com.zalnolio.base.presentation.mvi.BaseMviFragment
import com.zalnolio.base.presentation.mvi.LoadUiState
import com.zalnolio.base.utils.PageErrorCodeHandleUtil
import com.zalnolio.independent.helper.IndependentHelper
import com.zalnolio.mine.R
import com.zalnolio.mine.databinding.FragmentUpdateHistoryRecordBinding
import com.zalnolio.mine.databinding.ItemUpdateHistoryRecordListBinding
import com.zalnolio.mine.presentation.model.DeviceCheckUpdateModel
import com.zalnolio.rv.utils.bindingAdapter
import com.zalnolio.rv.utils.linear
import com.zalnolio.rv.utils.setup
import com.zalnolio.ui.helper.GlideHelper
import com.zalnolio.ui.utils.CameraUtils
import com.zenmerel.media.utils.AKBundlePool
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.zalnolio.res.R as ResR
import com.zalnolio.str.R as StrR

/**
 * The binding is reached as b and the view model as vm, both supplied by the base fragment.
 */
class UpdateHistoryRecordFragment :
  BaseMviFragment<FragmentUpdateHistoryRecordBinding, UpdateHistoryRecordViewModel>(
    R.layout.fragment_update_history_record, UpdateHistoryRecordViewModel::class
  ) {

  override fun bindModel() {

  }

  override fun initData() {
    super.initData()

    // The records arrive asynchronously through uiStateFlow in registerEvent, and only then
    // replace the empty model list set in initView.
    vm.getUpgradeRecord()
  }

  override fun initView() {
    super.initView()

    // setup returns the adapter, and its models start as an empty list so the list renders before
    // any data exists.
    b.rvDevice.linear().setup {
      addType<DeviceCheckUpdateModel>(R.layout.item_update_history_record_list)

      onBind {
        val item = getModel<DeviceCheckUpdateModel>()
        getBinding<ItemUpdateHistoryRecordListBinding>().run {
          deviceNameText.text = CameraUtils.getDeviceName(item.deviceInfo)
          versionText.text = item.deviceFirmwareInfo?.versionName
          // For example, confirmType 2 gives the auto-update label, while null or any value
          // outside 1–3 gives an empty string.
          val updateType = getUpdateType(item.deviceFirmwareInfo?.confirmType)
          this.updateTypeText.text = updateType
          updateContentText.text = item.deviceFirmwareInfo?.copywriting

          GlideHelper.loadPicture(item.deviceInfo?.icon, deviceImage)
          // Rows are recycled, so each bind forces the collapsed state, label and arrow; expansion
          // is never stored in the model and is lost once a row is rebound.
          updateDetailLayout.visibility = View.GONE
          operateText.text = GlobalApp.getString(StrR.string.imi_details)
          arrowIcon.setImageResource(ResR.drawable.icon_down_arrow)
        }
      }

      // The lambda receives the id of the clicked view and branches on it, so each id must appear
      // both here and in the when below.
      onClick(R.id.cl_item, R.id.ll_operate, R.id.tv_open) {

        getBinding<ItemUpdateHistoryRecordListBinding>().run {
          when (it) {
            R.id.ll_operate -> {
              // Toggle the expanded detail section
              if (updateDetailLayout.visibility == View.GONE) {
                updateDetailLayout.visibility = View.VISIBLE
                operateText.text = GlobalApp.getString(StrR.string.imi_put_away)
                arrowIcon.setImageResource(ResR.drawable.icon_up_arrow)
              } else {
                updateDetailLayout.visibility = View.GONE
                operateText.text = GlobalApp.getString(StrR.string.imi_details)
                arrowIcon.setImageResource(ResR.drawable.icon_down_arrow)
              }
            }

            R.id.cl_item -> {
              val item = getModel<DeviceCheckUpdateModel>().deviceInfo
              // A null deviceInfo still navigates, with a null iotId in the bundle.
              navigationTo(
                R.id.action_updateHistoryRecordFragment_to_FirmwareUpdateVersionRecordFragment,
                bundleOf("iotId" to item?.iotId)
              )
            }

            R.id.tv_open -> {
              val item = getModel<DeviceCheckUpdateModel>().deviceInfo
              // When there is no deviceInfo the click does nothing, because the device page needs
              // the device object.
              if (item != null) {
                IndependentHelper.startDevicePage(
                  getMainActivity(),
                  item,
                  "LAUNCHER",
                  AKBundlePool.obtain(),
                  null
                )
              }
            }
          }
        }
      }
    }.models = emptyList()

  }

  override fun onResume() {
    super.onResume()
    // The title belongs to the shared main activity, so it is set again on each resume to replace
    // any title another page left behind.
    getMainActivity().setPageTitle(StrR.string.imi_update_record)
  }

  override fun registerEvent() {

    lifecycleScope.launch {
      // Collection pauses below STARTED and restarts when the fragment is started again.
      vm.loadUiStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect {
        when (it) {
          is LoadUiState.Error -> {
            PageErrorCodeHandleUtil.handlePageErrorCode(it.e)
          }

          is LoadUiState.Loading -> {
            // The same state both shows and hides the dialog, depending on isShow.
            getMainActivity().showProgressDialog(it.isShow)
          }

          is LoadUiState.ShowMainView -> {

          }
        }
      }
    }

    lifecycleScope.launch {
      // Only the update-history part of the combined UI state is used; a null value is ignored.
      vm.uiStateFlow.flowOnSingleLifecycle(lifecycle, Lifecycle.State.STARTED)
        .map { it.updateHistoryRecordUiState }
        .collect {

          when (it) {
            null -> Unit
            UpdateHistoryRecordUiState.INIT -> {

            }

            is UpdateHistoryRecordUiState.GetUpgradeRecord -> {
              // The empty-text view is shown only for an empty list; the adapter still receives
              // that list, which clears any rows shown before.
              if (it.recordList.isEmpty()) {
                b.emptyTextView.visibility = View.VISIBLE
              } else {
                b.emptyTextView.visibility = View.GONE
              }

              b.rvDevice.bindingAdapter.models = it.recordList
            }

            is UpdateHistoryRecordUiState.GetUpgradeRecordHistory -> {

            }
          }
        }
    }
  }

  /**
   * Maps the numeric confirm type to a display label, with an empty label for null or unknown
   * codes.
   */
  private fun getUpdateType(type: Int?): String {
    return when (type) {
      1 -> GlobalApp.getString(StrR.string.imi_manual_update_operate)
      2 -> GlobalApp.getString(StrR.string.imi_auto_update_operate)
      3 -> GlobalApp.getString(StrR.string.imi_test_update_operate)
      else -> ""
    }
  }
}
