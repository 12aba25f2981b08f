package app.beautify

import com.talreria.android.R
import com.talreria.android.data.model.MembershipPaymentOrderData
import com.talreria.android.presentation.util.parsing.ApiState
import com.talreria.android.presentation.util.parsing.Resource
import com.talreria.android.presentation.util.parsing.Status

/**
 * Posts each state of the order flow to the view model's orderState, as ForwardPaymentStatusResource
 * does for the payment status (an error without a message gets the generic one).
 */
class ForwardResourceX(private val viewModel: ImageEditorViewModel) :
    suspend (Resource<MembershipPaymentOrderData>?) -> Unit {

    override suspend fun invoke(resource: Resource<MembershipPaymentOrderData>?) {
        if (resource == null) return
        viewModel.orderState.postValue(
            when (resource.status) {
                Status.SUCCESS -> ApiState(false, resource.data, null)
                Status.ERROR -> ApiState(false, null, resource.message ?: R.string.error_msg_something_went_wrong)
                Status.LOADING -> ApiState(true, null, null)
            }
        )
    }
}
