/*
 * Writes one string into the user of every QuoteData widget held by owner's quotes adapter, then
 * asks the adapter to redraw. Kind 0 sets profileImageUrl and any other kind sets firstName. Items
 * that are not InitData holding QuoteData, or that have no user, are skipped.
 */
package app.home

import com.talreria.android.data.model.InitData
import com.talreria.android.data.model.QuoteData
import logging.Logger

class HomeNameUpdater(
    private val owner: HomeFragment,
    private val value: String,
    private val kind: Int
) : Function0<Unit?> {

    override fun invoke(): Unit? {
        when (kind) {
            0 -> {
                Logger.log()

                owner.quotesAdapter?.items?.forEachIndexed { _, item ->
                    if(item is InitData && item.widget?.data is QuoteData){
                        (item.widget?.data as QuoteData).user?.profileImageUrl = value
                    }
                }
                // Returns null when there is no adapter, otherwise Unit.
                return owner.quotesAdapter?.notifyDataSetChanged()
            }
            else -> {
                Logger.log()

                owner.quotesAdapter?.items?.forEachIndexed { _, item ->
                    if(item is InitData && item.widget?.data is QuoteData){
                        (item.widget?.data as QuoteData).user?.firstName = value
                    }
                }
                return owner.quotesAdapter?.notifyDataSetChanged()
            }
        }
    }
}
