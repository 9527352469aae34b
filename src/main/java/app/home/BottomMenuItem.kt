/*
 * Describes one bottom navigation tab and its icon, optionally holding the tab's fragment.
 */
package app.home

import androidx.annotation.DrawableRes
import app.base2.BaseActivity as BaseFragment

class BottomMenuItem(
    val tab: HomeTab,
    @DrawableRes
    val drawableId: Int,
    var fragment: BaseFragment? = null,
    val contentDescription: String = ""
) {
  override fun toString(): String {
    return "BottomMenuItem(tab=$tab, drawableId=$drawableId, contentDescription=$contentDescription)"
  }
  /**
   * Equality and hashCode use tab, drawableId and contentDescription only, so items differing just
   * by fragment compare equal and hash alike.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BottomMenuItem) return false
    if (this.tab != other.tab) return false
    if (this.drawableId != other.drawableId) return false
    if (this.contentDescription != other.contentDescription) return false
    return true
  }
  override fun hashCode(): Int = (tab.hashCode() * 31 + drawableId) * 31 + contentDescription.hashCode()

}
