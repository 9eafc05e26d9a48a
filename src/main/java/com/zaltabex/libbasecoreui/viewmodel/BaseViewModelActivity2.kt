package com.zaltabex.libbasecoreui.viewmodel

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

import com.alibaba.android.arouter.launcher.ARouter

abstract class BaseViewModelActivity2<VM : BaseViewModel2, VB : ViewBinding> : AppCompatActivity() {
    lateinit var viewModel: VM
    lateinit var binding: VB

    abstract fun createViewModel(): VM

    abstract fun createViewBinding(): VB

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModel()
        binding = createViewBinding()
        setContentView(binding.root)
        // Fills the @Autowired fields from the intent extras before the screen is built.
        ARouter.getInstance().inject(this)
        initView()
    }

    /** Leaves the app by closing this screen; the process is left to the system. */
    fun exit() {
        finish()
    }
}
