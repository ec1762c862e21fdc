/*
 * Builds the editable rows of a waste order, one per Category, where a price field and a quantity
 * field write what the user types straight back into that item's price and amount. Each bind first
 * drops the watchers a reused row kept from its earlier item, then fills the texts, then adds
 * fresh watchers. Each new watcher is stored in its field's tag so that the next bind can find and
 * remove it. Charity items show a fixed label in a disabled price field. Both fields of every row
 * share one filter array: a decimal filter set to 2 digits and a CustomLengthFilter built with 7.
 */
package com.welbefen.baboon_employee.adapter

import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.welbefen.baboon_employee.R
import com.welbefen.baboon_employee.entity.Category
import com.welbefen.baboon_employee.utils.CustomLengthFilter
import com.welbefen.baboon_employee.utils.NumberDecimalFilter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 可回收废品废品
 * @param dataSource MutableList<Category>
 */
class RecyclableWasteAdapter(dataSource : MutableList<Category>)
    : BaseQuickAdapter<Category, BaseViewHolder>(R.layout.layout_submit_order, dataSource)
{
    /**
     * 输入框输入数值的小数点位数过滤器
     */
    private val numberDecimalFilter by lazy {
        // The filter is created once, on first use, and reaches every row only through
        // inputFilters.
        NumberDecimalFilter().setDigits(2)
    }

    /**
     * 输入框的字数最大长度过滤器
     */
    private val inputFilters by lazy {
        // This one array is set on both fields of every row.
        arrayOf<InputFilter>(
            numberDecimalFilter,
            CustomLengthFilter(7)
        )
    }

    /**
     * dip_px转换后的动态字体
     * @param sourceHint String
     * @return SpannableString
     */
    private fun createDynamicHintText(sourceHint : String) : SpannableString
    {
        // Hints of 10 or more characters, such as "12.5~30.75", get the 11 dip size; shorter ones,
        // such as "1.0~5.0" with 7 characters, get 14 dip.
        val spanString = SpannableString(sourceHint)
        // 为设置的固定数字添加Span
        val textSpanSize =
            if (sourceHint.length >= 10)
                //这里是最小的文字
                11
            else
                14
        // 直接设置文字,单位是dip(单位一定要是dip,否则经过Spannable转换之后是字体大小是不同的)
        spanString.setSpan(
            AbsoluteSizeSpan(textSpanSize, true),
            0,
            spanString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Building a SpannableString from a Spanned copies its spans, so the size span set on the
        // whole range stays on the result.
        return SpannableString(spanString)
    }

    override fun convert(holder : BaseViewHolder, item : Category)
    {
        // A reused row still holds the watchers of the item it showed before. They are removed
        // first, so the texts set below write into no other item.
        listOf(R.id.recyclePriceEt, R.id.quantityEt).forEach {
            holder.getView<AppCompatEditText>(it).run { (tag as? TextWatcher)?.let { watcher -> removeTextChangedListener(watcher) } }
        }
        // A null or non-positive price or amount shows an empty field, so the hint appears; for
        // example, a price of 0.0 shows blank rather than "0.0". These texts are set while no
        // watcher is attached, so they do not write back into item.
        holder.setText(R.id.wasteTypeTv, item.wasteTypeName)
            .setText(R.id.unitTv, item.unit)
            .setText(R.id.recyclePriceUnitTv, "元/${item.unit}")
            .setText(R.id.recyclePriceEt, if (item.price != null && item.price!! > 0.0) item.price.toString() else "")
            .setText(R.id.quantityEt, if (item.amount != null && item.amount!! > 0.0) item.amount.toString() else "")
            .setEnabled(R.id.recyclePriceEt, !item.isCharityRecycle)
            .setVisible(R.id.recyclePriceUnitTv, !item.isCharityRecycle)
        val recyclePriceEditText = holder.getView<AppCompatEditText>(R.id.recyclePriceEt)
        // 公益回收类-公益回收布局
        if (item.isCharityRecycle)
        {
            recyclePriceEditText.setBackgroundColor(ContextCompat.getColor(recyclePriceEditText.context, android.R.color.white))
            // The label replaces the price text set above, and the field was disabled above, so
            // the user cannot change it.
            recyclePriceEditText.setText("公益回收")
        }
        else
        {
            recyclePriceEditText.setBackgroundResource(R.drawable.bg_submit_order_input)
        }
        // The hint is minPrice and maxPrice joined by "~", and its length decides the font size.
        recyclePriceEditText.hint = createDynamicHintText("${item.minPrice}~${item.maxPrice}")
        recyclePriceEditText.filters = inputFilters
        // The watcher holds this bind's item, which is why it must be removed before the row shows
        // another item.
        recyclePriceEditText.addTextChangedListener(object : TextWatcher
        {
            override fun beforeTextChanged(s : CharSequence?, start : Int, count : Int, after : Int)
            {
            }

            override fun onTextChanged(s : CharSequence?, start : Int, before : Int, count : Int)
            {
                // An empty field clears the price to null, while text that does not parse as a
                // number, such as ".", stores 0.0.
                item.price =
                    if (s == null || s.isEmpty())
                        null
                    else
                        s.toString().toDoubleOrNull() ?: 0.0
            }

            override fun afterTextChanged(editable : Editable?)
            {
            }
        }.also { recyclePriceEditText.tag = it })
        holder.getView<AppCompatEditText>(R.id.quantityEt).also {
            it.filters = inputFilters
            it.addTextChangedListener(object : TextWatcher
            {
                override fun beforeTextChanged(s : CharSequence?, start : Int, count : Int, after : Int)
                {
                }

                override fun onTextChanged(s : CharSequence?, start : Int, before : Int, count : Int)
                {
                    // Same rule as the price, so a typed "." leaves amount at 0.0, which the next
                    // bind shows as a blank field.
                    item.amount =
                        if (s == null || s.isEmpty())
                            null
                        else
                            s.toString().toDoubleOrNull() ?: 0.0
                }

                override fun afterTextChanged(editable : Editable?)
                {
                }
            }.also { watcher -> it.tag = watcher })
        }
    }
}
