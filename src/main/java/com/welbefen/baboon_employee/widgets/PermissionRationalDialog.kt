/*
 * Shows a rationale dialog before a PermissionX request, using a custom layout filled with the
 * given title, message and button labels. onCreate binds the views and attaches the optional
 * callbacks. The library reads the buttons and the permission list through the three overrides at
 * the end.
 */
package com.welbefen.baboon_employee.widgets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.welbefen.baboon_employee.R
import com.welbefen.baboon_employee.extensions.configureCenterDialog
import com.permissionx.guolindev.dialog.RationaleDialog

class PermissionRationalDialog(context: Context,
                               private val title: String? = "权限设置",
                               private val message: String,
                               private val positiveText: String = "确定",
                               private val negativeText: String = "取消",
                               private val permission: List<String>,
                               private val onPositiveClick: ((Dialog) -> Unit)? = null,
                               private val onNegativeClick: ((Dialog) -> Unit)? = null) :
    RationaleDialog(context, R.style.RationalDialogTheme) {

    /**
     * These are lateinit, so reading any of them, including through the overrides below, before
     * onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var positiveButton: AppCompatButton
    private lateinit var negativeButton: AppCompatButton
    private lateinit var messageTv: AppCompatTextView
    private lateinit var titleTv: AppCompatTextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_permission_dialog)
        positiveButton = findViewById(R.id.positiveBtn)
        negativeButton = findViewById(R.id.negativeBtn)
        messageTv = findViewById(R.id.permissionDialogMessage)
        titleTv = findViewById(R.id.permissionDialogTitle)

        messageTv.text = message
        // An explicitly passed null title shows as blank, not as the default text.
        titleTv.text = title ?: ""
        positiveButton.text = positiveText
        negativeButton.text = negativeText

        // A listener is attached only when a callback was given. Inside it, this is the dialog
        // itself, which the callback receives.
        onPositiveClick?.let {
            positiveButton.setOnClickListener {
                onPositiveClick(this)
            }
        }

        onNegativeClick?.let {
            negativeButton.setOnClickListener {
                onNegativeClick(this)
            }
        }
        window?.configureCenterDialog()
    }

    /**
     * Returns the constructor's list as the permissions this rationale covers.
     */
    override fun getPermissionsToRequest(): List<String> = permission

    override fun getPositiveButton(): View = positiveButton

    override fun getNegativeButton(): View = negativeButton

}
