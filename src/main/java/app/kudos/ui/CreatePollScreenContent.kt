/*
 * Composable body of the poll or kudos creation screen, receiving the scaffold's inner padding. It
 * emits an outer box at top start and a vertically scrolling column inside it, then fills the
 * column by reading the captured State holders and passing their values, the view model and the
 * other dependencies to p1_2 calls. The isDraft flag decides which calls run and whether a spacer
 * appears; the j and k calls run in both modes. Reading each State's value here ties this body's
 * recomposition to those states.
 */
package app.kudos.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.lifecycle.p1_2
import app.analytics.UrlResolver
import app.bind.ImageLoader
import app.dispatch.ActionDispatcher
import app.kind.PostKind
import app.listener.ActionListener
import app.sheet.SheetState
import app.submit.SubmitState
import app.theme.ThemeConfig
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel

internal class CreatePollScreenContent(
    private val isDraft: Boolean,
    private val context: Context,
    private val isTablet: Boolean,
    private val viewModel: CreatePollOrKudosViewModel,
    private val kind: PostKind,
    private val imageLoader: ImageLoader,
    private val navigator: UrlResolver,
    private val dispatcher: ActionDispatcher,
    private val listener: ActionListener,
    private val onBack: () -> Unit,
    private val theme: ThemeConfig,
    private val bottomSheetState: SheetState,
    private val submitState: SubmitState,
    private val uiState: State<CreatePollOrKudosUiModel>,
    private val attachmentsState: State<Boolean>,
    private val titleState: State<String>,
    private val messageState: State<String>,
    private val recipientsState: State<List<String>>,
    private val attachmentState: State<Boolean>,
) : (PaddingValues, Composer, Int) -> Unit {

    override fun invoke(
        paddingValues: PaddingValues,
        composer: Composer,
        changed: Int,
    ) {
        // The mask-6 bits describe paddingValues; when they are 0 the caller gave no information,
        // so the composer compares the padding itself and adds 4 if it changed or 2 if it is the
        // same.
        val dirty = if ((changed and 6) == 0) {
            changed or (if (composer.changed(paddingValues)) 4 else 2)
        } else {
            changed
        }
        // Mask 0x13 is 19 and the target 18 means bits 16 and 2 set and bit 1 clear: with changed
        // 16 and unchanged padding dirty is 18 and the body is skipped, while changed padding
        // gives 20, and 20 and 19 is 16, so it recomposes.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Outer box node
            val boxMeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val boxKeyHash = composer.compoundKeyHash
            val boxLocals = composer.currentCompositionLocalMap
            val boxModifier = composer.materializeModifier(Modifier)
            // Without an Applier the composer cannot build UI nodes, so that case is handed to
            // invalidApplier before any node is started.
            val hasApplier = composer.applier is Applier<*>
            if (!hasApplier) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            // One Updater serves both nodes because each set call applies to the node most
            // recently started or reused.
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(boxMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
            // The key hash is applied only when inserting or when it differs from the remembered
            // one, so a stable node is not rewritten on every recomposition.
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                composer.updateRememberedValue(boxKeyHash)
                composer.apply(boxKeyHash, ComposeUiNode.SetCompositeKeyHash)
            }
            updater.set(boxModifier, ComposeUiNode.SetModifier)

            // Scrollable column node inside the box
            val spacing = 16.dp
            // Scaffold padding comes first, then 16dp sides, 5dp top and 16dp bottom; since
            // verticalScroll follows them, the padding wraps the scrolling area rather than
            // scrolling with the content.
            val columnModifier = Modifier.fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = spacing)
                .padding(top = 5.dp, bottom = spacing)
                .verticalScroll(rememberScrollState(composer))
            val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnMaterialized = composer.materializeModifier(columnModifier)
            if (!hasApplier) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            updater.set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                composer.updateRememberedValue(columnKeyHash)
                composer.apply(columnKeyHash, ComposeUiNode.SetCompositeKeyHash)
            }
            updater.set(columnMaterialized, ComposeUiNode.SetModifier)

            // Separate replace groups give each conditional branch its own key, so toggling
            // isDraft swaps the group contents instead of reusing slots remembered by the other
            // branch.
            composer.startReplaceGroup(659512530)
            if (isDraft) {
                p1_2.w(uiState.value, attachmentsState.value, composer, 0)
            }
            composer.endReplaceGroup()

            val state = uiState.value
            p1_2.j(state, context, titleState.value, isDraft, isTablet, viewModel, kind, composer, 0)

            // Draft mode adds a 16dp spacer and then a call fed by the message, title, recipient
            // and attachment states among others; otherwise only the view model is passed.
            if (isDraft) {
                composer.startReplaceGroup(-1029691523)
                Spacer(Modifier.height(spacing), composer)
                p1_2.i(
                    uiState.value,
                    viewModel,
                    imageLoader,
                    navigator,
                    dispatcher,
                    listener,
                    messageState.value,
                    titleState.value,
                    recipientsState.value,
                    onBack,
                    theme,
                    bottomSheetState,
                    context,
                    attachmentState.value,
                    composer,
                    0,
                    0,
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1029341037)
                p1_2.m(viewModel, composer, 0)
                composer.endReplaceGroup()
            }

            p1_2.k(submitState, viewModel, isDraft, context, composer, 0)
            // The first endNode closes the column and the second the outer box, matching the two
            // startReusableNode calls above.
            composer.endNode()
            composer.endNode()
        }
    }
}
