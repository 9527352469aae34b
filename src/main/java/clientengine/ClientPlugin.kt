/*
 * Builds a ClientEngine, applying defaults first so the caller's block can override them.
 */
package clientengine

object ClientPlugin : vn.i_2 {
    override fun a(block: tn.a_2): vn.d_2 {
        val config = ArticleSelectionConfig()
        config.configure = ConfigBlock.plainConfig
        config.threads = 10

        block.invoke(config)
        return ClientEngine(config)
    }
}
