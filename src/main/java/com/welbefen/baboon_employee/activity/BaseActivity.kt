package com.welbefen.baboon_employee.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The common base of the app's native screens.
 */
open class BaseActivity : AppCompatActivity()
