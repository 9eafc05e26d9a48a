/*
 * Lists the editing modes; PTuActivity compares its mode string against these names.
 */
package com.zaltabex.module_home.ui.ptu

enum class PTuMode {
    HuanFaXing,
    HuanLian,
    KouTu,
    LvJing,
    PingTu,
    TieZhi
}
