/*
 * Copies the "mode" intent extra into PTuActivity.mode and keeps the current value when there are
 * no extras or the key is missing; inject casts its argument to PTuActivity.
 */
package com.zaltabex.module_home.ui.ptu

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PTuActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(`object`: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = `object` as PTuActivity
    val extras = substitute.intent.extras
    substitute.mode = if (extras == null) substitute.mode else extras.getString("mode", substitute.mode)
  }
}
