/*
 * Gathers unrelated static helpers in the companion of an abstract class: little-endian integer
 * reading and writing, deflate compression and bounded inflation, parcel null markers, argument
 * checks and hash combining. It also holds Compose screens for event lists and a pages section,
 * plus many small string-building and composer-calling shortcuts. The Compose functions nest:
 * EventsScreen picks one of three paging sources by tab and hands it to EventsList, which chooses
 * between the loading dialog, refreshable items and EventsEmptyView. PagesSection renders PageCard
 * items in a row. Helpers come in matching pairs: writeUInt with readUInt, writeToParcel with
 * createFromParcel, and stateOf with the state predicates.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.p1_2
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import cards.CardContainer
import com.bumptech.glide.c_2
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.events.EventListViewModel
import com.quaranix.messenger.android.io.persistence.data.Page
import components.Toolbar
import dashboard.DashboardUiTranslations
import app.dashboard.jobs.SectionUiState
import dialog.LoadingDialog
import events.EventItems
import events.EventsUiTranslations
import home.HomeSection
import imageloading.ImageLoader
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.PrintStream
import java.util.Collections
import java.util.Locale
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater
import kotlinx.coroutines.flow.StateFlow
import me.leolin.shortcutbadger.ShortcutBadgeException
import org.jsoup.nodes.Document
import org.jsoup.parser.Parser
import pages.PageCardContent
import refresh.RefreshableBox
import theme.AppTextStyles
import tu.g0_2
import urls.ImageUrlFormatter
import android.util.Log
import collectors.StringCollector
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import app.persistence.dao.ComposeUpdater
import app.dashboard.jobs.DashboardFragment
import app.dashboard.jobs.DashboardNavigationAction
import entries.Attribute
import entries.Entry
import events.ViewEvent
import nodes.ComposeNodeSetter
import runtime.ComposerImpl
import java.lang.reflect.Type
import java.util.HashMap
import java.util.HashSet

/**
 * Shared small helpers.
 */
abstract class CommonUtils {

    /**
     * Each subclass supplies this; none of the companion helpers call it.
     */
    abstract fun filter(p0: String, p1: List<*>): List<*>

    companion object {
        // Global, mutable and nullable; it starts as null and no helper in this class assigns or
        // reads it, so callers must handle null.
        @JvmField
        var instance: UtilsDelegate? = null

        // Global mutable flag, false until some caller sets it.
        @JvmField
        var enabled: Boolean = false

        const val DEFAULT: Int = 0

        /** Writes [numberOfBytes] bytes of [value] in little-endian order. */
        @JvmStatic
        @Throws(IOException::class)
        fun writeUInt(stream: ByteArrayOutputStream, value: Long, numberOfBytes: Int) {
            val buffer = ByteArray(numberOfBytes)
            for (i in 0 until numberOfBytes) {
                // Shifts the i-th byte to the bottom and masks it to 0xff, so byte 0 is the least
                // significant. For example, value 0x1234 with 2 bytes gives 0x34 then 0x12, and
                // any bits above numberOfBytes*8 are dropped.
                buffer[i] = ((value shr (i * 8)) and 0xffL).toInt().toByte()
            }
            // The whole buffer goes out in one write once it is filled; numberOfBytes 0 writes
            // nothing.
            stream.write(buffer)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeUInt16(stream: ByteArrayOutputStream, value: Int) {
            // Only the low 16 bits survive, so -1 is written as 0xff 0xff and 65536 as 0x00 0x00.
            writeUInt(stream, value.toLong(), 2)
        }

        @Composable
        @JvmStatic
        fun EventsEmptyView(emptyListText: String) {
            // Centers an icon above the message in the full available space, 12 dp apart. The same
            // text serves as the image's content description.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_event_grey),
                    contentDescription = emptyListText,
                    contentScale = ContentScale.Fit
                )
                Text(
                    text = emptyListText,
                    textAlign = TextAlign.Center,
                    style = AppTextStyles.body.copy(color = colorResource(R.color.n200))
                )
            }
        }

        @Composable
        @JvmStatic
        fun SectionHeader(headerText: String) {
            // Padded only at start and top, so the content that follows sets the bottom spacing.
            Text(
                text = headerText,
                modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                style = AppTextStyles.heading.copy(color = colorResource(R.color.text_color_black))
            )
        }

        @Composable
        @JvmStatic
        fun EventsList(
            eventsUiItems: LazyPagingItems<Any>,
            imageLoader: () -> ImageLoader,
            formatUrl: (String) -> String,
            uiTranslations: EventsUiTranslations,
            modifier: Modifier,
            onClick: (String) -> Unit,
            loadingDialog: LoadingDialog,
            viewModel: EventListViewModel,
            emptyMessage: String
        ) {
            // The refresh load state picks what is shown. Loading shows the dialog. An Error state
            // shows nothing and neither shows nor dismisses the dialog, so it stays as the
            // previous state left it.
            val refreshState = eventsUiItems.loadState.refresh
            if (refreshState == LoadState.Loading) {
                loadingDialog.show()
            } else if (refreshState !is LoadState.Error) {
                loadingDialog.dismiss()
                // A finished refresh with zero items falls through to the empty view with the
                // message the caller chose for this tab.
                if (eventsUiItems.itemCount > 0) {
                    // Remembered only inside this branch and shared by RefreshableBox and
                    // EventItems. A pull calls viewModel.refresh() and ignores both lambda
                    // arguments.
                    val isRefreshing = remember { mutableStateOf(false) }
                    RefreshableBox(viewModel, isRefreshing.value, { _, _ -> viewModel.refresh() }) {
                        EventItems(
                            modifier,
                            eventsUiItems,
                            viewModel,
                            imageLoader,
                            formatUrl,
                            uiTranslations,
                            onClick,
                            isRefreshing
                        )
                    }
                } else {
                    EventsEmptyView(emptyMessage)
                }
            }
        }

        @Composable
        @JvmStatic
        fun EventsScreen(
            modifier: Modifier = Modifier,
            uiTranslations: EventsUiTranslations,
            onBackPress: () -> Unit,
            imageLoader: () -> ImageLoader,
            formatUrl: (String) -> String,
            onClick: (String) -> Unit,
            loadingDialog: LoadingDialog,
            eventsAllUiItems: LazyPagingItems<Any>,
            eventsInvitedUiItems: LazyPagingItems<Any>,
            eventsAttendingUiItems: LazyPagingItems<Any>,
            viewModel: EventListViewModel,
            openInvitedTab: Boolean
        ) {
            // The start tab is Invited (index 1) when openInvitedTab is true, otherwise All (index
            // 0). Because it is remembered, a later change to openInvitedTab does not reset the
            // tab the user picked.
            val selectedTab = remember { mutableIntStateOf(if (openInvitedTab) 1 else 0) }
            // List order must match the indices in the when block below: 0 All, 1 Invited, 2
            // Attending.
            val tabTitles = listOf(
                uiTranslations.allTabTitle,
                uiTranslations.invitedTabTitle,
                uiTranslations.attendingTabTitle
            )
            // The same caller modifier is applied to this column, to the toolbar and to every
            // EventsList, so size or padding in it acts at each level.
            Column(modifier = modifier.fillMaxWidth().background(colorResource(R.color.white))) {
                Toolbar(
                    modifier = modifier,
                    title = uiTranslations.title,
                    onBackClick = { onBackPress() }
                )
                TabRow(
                    selectedTabIndex = selectedTab.intValue,
                    modifier = Modifier,
                    containerColor = Color.Transparent,
                    contentColor = colorResource(R.color.action_color)
                ) {
                    // Clicking a tab writes its index into the remembered state, which recomposes
                    // the tab row and the list choice below.
                    tabTitles.forEachIndexed { index, title ->
                        Tab(
                            selected = selectedTab.intValue == index,
                            onClick = { selectedTab.intValue = index },
                            text = { Text(title) }
                        )
                    }
                }
                // Each tab gets its own paging source and empty-state message; only indices 0 to 2
                // can be set, so the else branch renders nothing.
                when (selectedTab.intValue) {
                    0 -> EventsList(
                        eventsAllUiItems,
                        imageLoader,
                        formatUrl,
                        uiTranslations,
                        modifier,
                        onClick,
                        loadingDialog,
                        viewModel,
                        uiTranslations.noEventsMessage
                    )
                    1 -> EventsList(
                        eventsInvitedUiItems,
                        imageLoader,
                        formatUrl,
                        uiTranslations,
                        modifier,
                        onClick,
                        loadingDialog,
                        viewModel,
                        uiTranslations.noInvitedEventsMessage
                    )
                    2 -> EventsList(
                        eventsAttendingUiItems,
                        imageLoader,
                        formatUrl,
                        uiTranslations,
                        modifier,
                        onClick,
                        loadingDialog,
                        viewModel,
                        uiTranslations.noAttendingEventsMessage
                    )
                    else -> {}
                }
            }
        }

        @Composable
        @JvmStatic
        fun LineSeparator(color: Color, thickness: Dp) {
            // A full-width spacer whose height is the thickness, filled with the given color.
            Spacer(
                Modifier.fillMaxWidth()
                    .height(thickness)
                    .background(color)
            )
        }

        @Composable
        @JvmStatic
        fun PagesSection(
            homeSection: HomeSection,
            sectionUiState: StateFlow<SectionUiState>,
            imageLoader: () -> ImageLoader,
            imageUrlFormatter: () -> ImageUrlFormatter?,
            onPageClicked: (Page, Int) -> Unit,
            onViewAllClicked: () -> Unit,
            onDiscoverPagesClicked: () -> Unit,
            getSubscribersCount: (Page) -> Int,
            uiTranslationsState: StateFlow<DashboardUiTranslations>
        ) {
            // Both flows are collected as state, so every new emission recomposes this section.
            val sectionState by sectionUiState.collectAsState()
            val uiTranslations by uiTranslationsState.collectAsState()
            if (sectionState.isLoading) {
                // While loading, the DpSize passed here equals the 255 by 174 dp that PageCard
                // gives each card.
                p1_2.u(Modifier.fillMaxWidth().height(254.dp), DpSize(255.dp, 174.dp))
            } else {
                Column(modifier = Modifier.padding(top = 16.dp)) {
                    // Because of type erasure this cast accepts any list. A wrongly typed element
                    // fails only when it is used as a Page inside the row.
                    @Suppress("UNCHECKED_CAST")
                    val pages = sectionState.items as List<Page>?
                    p1_2.t(uiTranslations.pagesSectionTitle, homeSection.name, true, onViewAllClicked)
                    // Both a null and an empty list take the empty-state branch with its discover
                    // action.
                    if (pages != null && !pages.isEmpty()) {
                        LazyRow(
                            contentPadding = PaddingValues(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // imageLoader and imageUrlFormatter are invoked for each item on each
                            // composition; the formatter may return null and PageCard accepts
                            // that.
                            itemsIndexed(pages) { index, page ->
                                PageCard(
                                    page,
                                    index,
                                    imageLoader(),
                                    imageUrlFormatter(),
                                    onPageClicked,
                                    getSubscribersCount
                                )
                            }
                        }
                    } else {
                        c_2.f(
                            R.drawable.dashboard_empty_pages_icon,
                            uiTranslations.emptyPagesTitle,
                            uiTranslations.emptyPagesDescription,
                            uiTranslations.discoverPagesLabel,
                            { onDiscoverPagesClicked() }
                        )
                    }
                }
            }
        }

        @Composable
        @JvmStatic
        fun PageCard(
            page: Page,
            index: Int,
            imageLoader: ImageLoader,
            urlFormatter: ImageUrlFormatter?,
            onPageClicked: (Page, Int) -> Unit,
            getSubscribersCount: (Page) -> Int
        ) {
            // Fixed 255 by 174 dp card with no outer padding, so LazyRow spacing alone separates
            // cards.
            CardContainer(
                Modifier.padding(0.dp)
                    .width(255.dp)
                    .height(174.dp)
            ) {
                PageCardContent(onPageClicked, page, index, urlFormatter, imageLoader, getSubscribersCount)
            }
        }

        @JvmStatic
        fun createFromParcel(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            // Reads the int marker written by writeToParcel. A nonzero marker lets the creator
            // read the object that follows, and 0 means null with nothing more consumed.
            return if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
        }

        @JvmStatic
        fun checkArgument(message: String, expression: Boolean) {
            // Throws IllegalArgumentException carrying the caller's message when the condition is
            // false.
            if (!expression) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun checkArgumentNotNull(arg: Any?) {
            // Throws NullPointerException with a fixed message instead of a caller-specific one.
            if (arg == null) {
                throw NullPointerException("Argument must not be null")
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun compress(data: ByteArray): ByteArray {
            // Level 1 is the fastest deflate setting. The deflater is created here, not by the
            // stream, so closing the stream does not end it and the finally block must.
            val deflater = Deflater(1)
            val out = ByteArrayOutputStream()
            try {
                // use closes the stream, which finishes the deflate data before the bytes are
                // taken.
                DeflaterOutputStream(out, deflater).use { it.write(data) }
            } finally {
                deflater.end()
            }
            // Output is zlib-wrapped, the default for a Deflater, matching the default Inflater
            // used by readCompressed.
            return out.toByteArray()
        }

        @JvmStatic
        fun equal(a: Any?, b: Any?): Boolean {
            // Null-safe equality: two nulls are equal, and null never equals a non-null value.
            return if (a == null) b == null else a.equals(b)
        }

        @JvmStatic
        fun combineHash(seed: Int, value: Int): Int {
            // Overflow wraps silently. For example, seed 17 and value 5 give 17*37+5 = 634.
            return seed * 37 + value
        }

        @JvmStatic
        fun combineObjectHash(seed: Int, value: Any?): Int {
            // A null value contributes 0, so null and an object whose hash is 0 combine the same
            // way.
            return combineHash(seed, value?.hashCode() ?: 0)
        }

        @JvmStatic
        fun parse(html: String): Document {
            // Parses the string as a full HTML document with jsoup.
            return Parser.parse(html, "")
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readBytes(stream: InputStream, length: Int): ByteArray {
            val buffer = ByteArray(length)
            var offset = 0
            // A single read may return fewer bytes than asked, so the loop keeps reading until
            // length bytes are filled; length 0 returns an empty array without reading.
            while (offset < length) {
                val read = stream.read(buffer, offset, length - offset)
                // End of stream before the buffer is full throws IllegalStateException naming the
                // requested length.
                if (read < 0) {
                    throw IllegalStateException("Not enough bytes to read: $length")
                }
                offset += read
            }
            return buffer
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readCompressed(stream: FileInputStream, compressedSize: Int, uncompressedSize: Int): ByteArray {
            // The inflater holds native memory, so it is ended in the finally block whether
            // decompression succeeds or throws.
            val inflater = Inflater()
            return try {
                val result = ByteArray(uncompressedSize)
                // Input is read in chunks of up to 2048 bytes and fed to the inflater one chunk at
                // a time.
                val input = ByteArray(2048)
                var totalBytesRead = 0
                var totalBytesInflated = 0
                // The loop stops when the stream is fully inflated, when a preset dictionary is
                // needed, or once compressedSize input bytes have been counted.
                while (!inflater.finished() && !inflater.needsDictionary() && totalBytesRead < compressedSize) {
                    val read = stream.read(input)
                    if (read < 0) {
                        throw IllegalStateException(
                            "Invalid zip data. Stream ended after $totalBytesRead bytes. Expected $compressedSize bytes"
                        )
                    }
                    inflater.setInput(input, 0, read)
                    // Output goes into result at the running offset, and remaining caps it so
                    // inflation never writes past uncompressedSize.
                    val remaining = uncompressedSize - totalBytesInflated
                    try {
                        totalBytesInflated += inflater.inflate(result, totalBytesInflated, remaining)
                        totalBytesRead += read
                    } catch (e: DataFormatException) {
                        // DataFormatException from corrupt data is rethrown as
                        // IllegalStateException with the same message.
                        throw IllegalStateException(e.message)
                    }
                }
                // Both checks must pass: the exact number of compressed bytes was counted, and the
                // inflater reached the end of the deflate stream. Otherwise an
                // IllegalStateException describes the mismatch.
                if (totalBytesRead != compressedSize) {
                    throw IllegalStateException(
                        "Didn't read enough bytes during decompression. expected=$compressedSize actual=$totalBytesRead"
                    )
                }
                if (!inflater.finished()) {
                    throw IllegalStateException("Inflater did not finish")
                }
                result
            } finally {
                inflater.end()
            }
        }

        /** Reads [numberOfBytes] bytes as an unsigned little-endian value. */
        @JvmStatic
        @Throws(IOException::class)
        fun readUInt(stream: InputStream, numberOfBytes: Int): Long {
            // Reads exactly numberOfBytes bytes through readBytes, so a short stream throws before
            // any value is built.
            val buffer = readBytes(stream, numberOfBytes)
            var value = 0L
            for (i in 0 until numberOfBytes) {
                // Masking with 0xff stops sign extension, so byte 0xff adds 255, not -1. Bytes
                // 0x34 then 0x12 give 0x1234 = 4660, the reverse of writeUInt.
                value += (buffer[i].toInt() and 0xff).toLong() shl (i * 8)
            }
            return value
        }

        @JvmStatic
        fun report(msg: String) {
            // Adds the fixed "SLF4J: " prefix and writes to standard error, not to the Android
            // log.
            System.err.println("SLF4J: $msg")
        }

        @JvmStatic
        fun report(msg: String, t: Throwable) {
            // Prints the message, a fixed header line, then the stack trace. printStackTrace also
            // goes to standard error, so all three appear together.
            val err: PrintStream = System.err
            err.println(msg)
            err.println("Reported exception:")
            t.printStackTrace()
        }

        /** Binary search in the segment directory for the segment holding [pos]. */
        @JvmStatic
        fun g0_2.segment(pos: Int): Int {
            // Binary search of X over indices 0 to S.size-1 for pos+1.
            val directory = X
            val key = pos + 1
            var low = 0
            var high = S.size - 1
            var mid: Int
            while (true) {
                if (low <= high) {
                    // Unsigned shift halves the sum without going negative when low plus high
                    // overflows.
                    mid = (low + high) ushr 1
                    val midValue = directory[mid]
                    if (midValue < key) {
                        low = mid + 1
                        continue
                    }
                    if (midValue > key) {
                        high = mid - 1
                        continue
                    }
                } else {
                    // On a miss, low is the insertion point; it is encoded as -low-1 and decoded
                    // by inv() below. For X = [3, 7, 10], pos 5 searches for 6 and returns 1, and
                    // pos 6 finds 7 exactly and also returns 1.
                    mid = -low - 1
                }
                return if (mid < 0) mid.inv() else mid
            }
        }

        @JvmStatic
        @Throws(ShortcutBadgeException::class)
        fun sendIntentExplicitly(context: Context, intent: Intent) {
            // Only broadcast receivers matching the intent are listed; a null result is treated as
            // an empty list.
            var resolveInfos: List<ResolveInfo>? = context.packageManager.queryBroadcastReceivers(intent, 0)
            if (resolveInfos == null) {
                resolveInfos = Collections.emptyList()
            }
            // No matching receiver throws ShortcutBadgeException with the intent's text, so
            // callers learn that nothing was sent.
            if (resolveInfos!!.size == 0) {
                throw ShortcutBadgeException("unable to resolve intent: " + intent.toString())
            }
            for (info: ResolveInfo? in resolveInfos) {
                // A fresh copy is made for each receiver so setPackage does not change the
                // caller's intent or leak into the next copy. One broadcast goes to each non-null
                // match.
                val actualIntent = Intent(intent)
                if (info != null) {
                    actualIntent.setPackage(info.resolvePackageName)
                    context.sendBroadcast(actualIntent)
                }
            }
        }

        @JvmStatic
        fun throwIfFatal(error: Throwable) {
            // Rethrows VirtualMachineError (such as OutOfMemoryError), ThreadDeath and
            // LinkageError. Any other throwable returns normally so the caller can handle it.
            if (error is VirtualMachineError) {
                throw error
            }
            if (error is ThreadDeath) {
                throw error
            }
            if (error is LinkageError) {
                throw error
            }
        }

        @JvmStatic
        fun toCssRgba(color: Int): String {
            // Locale.US keeps a dot as decimal separator, and alpha is scaled to 0 to 1 with three
            // decimals. For example, 0x80FF0000 gives rgba(255,0,0,0.502).
            return String.format(
                Locale.US,
                "rgba(%d,%d,%d,%.3f)",
                android.graphics.Color.red(color),
                android.graphics.Color.green(color),
                android.graphics.Color.blue(color),
                android.graphics.Color.alpha(color) / 255.0
            )
        }

        @JvmStatic
        fun writeToParcel(parcel: Parcel, parcelable: Parcelable?) {
            // Writes marker 1 followed by the object with flags 0, or just marker 0 for null, the
            // layout createFromParcel expects.
            if (parcelable != null) {
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        fun logDebug(prefix: String, length: Int, tag: String) {
            // Logs the prefix followed directly by the number, at debug level under the given tag.
            Log.d(tag, prefix + length)
        }

        fun appendAll(sb: StringBuilder, idx: Int, changed: String, from: String, to: String) {
            // Appends the four values in order with no separators.
            sb.append(idx)
            sb.append(changed)
            sb.append(from)
            sb.append(to)
        }

        fun setupAndCheck(composer: ComposerImpl, parent: Boolean, group: Int, fragment: DashboardFragment): Boolean {
            // Calls updateBoolean, then startGroup, then changed on the composer, in that order,
            // and returns the result of changed.
            composer.updateBoolean(parent)
            composer.startGroup(group)
            return composer.changed(fragment)
        }

        // Same result as concat3Strings but built with a synchronized StringBuffer.
        fun concat3(a: String, b: String, c: String): String =
            StringBuffer(a).append(b).append(c).toString()

        // Builds the message, passes it to ComposeUpdater.runtimeError, and throws
        // NullPointerException if that call returns, so this never completes normally.
        fun failWithMessage(sb: StringBuilder, a: Int, b: String, c: String, d: String): Nothing {
            sb.append(a)
            sb.append(b)
            sb.append(c)
            sb.append(d)
            ComposeUpdater.runtimeError(sb.toString())
            throw NullPointerException()
        }

        // Codes 1 to 5 map to names; any other code, including 0, returns the text "null", not a
        // null reference.
        fun stateName(state: Int): String = when (state) {
            1 -> "PENDING_OPEN"
            2 -> "OPENING"
            3 -> "OPEN"
            4 -> "CLOSING"
            5 -> "CLOSED"
            else -> "null"
        }

        // Encodes two flags as a code: closing and opened gives 4, closing alone 2, opened alone
        // 3, neither 1.
        fun stateOf(closing: Boolean, opened: Boolean): Int = if (closing) {
            if (opened) 4 else 2
        } else {
            if (opened) 3 else 1
        }

        // True exactly for the codes stateOf makes when closing is true (2 and 4). Codes outside 1
        // to 4, even 5, throw NullPointerException.
        fun isClosedState(state: Int): Boolean = when (state) {
            1 -> false
            2 -> true
            3 -> false
            4 -> true
            else -> throw NullPointerException()
        }

        // True exactly for the codes stateOf makes when opened is true (3 and 4); other codes
        // throw like isClosedState.
        fun isTerminalState(state: Int): Boolean = when (state) {
            1 -> false
            2 -> false
            3 -> true
            4 -> true
            else -> throw NullPointerException()
        }

        // The inverse of isTerminalState: true for 1 and 2, where opened was false; codes outside
        // 1 to 4 throw.
        fun isOpenState(state: Int): Boolean = when (state) {
            1 -> true
            2 -> true
            3 -> false
            4 -> false
            else -> throw NullPointerException()
        }

        // The inverse of isClosedState: true for 1 and 3, where closing was false; codes outside 1
        // to 4 throw.
        fun isActiveState(state: Int): Boolean = when (state) {
            1 -> true
            2 -> false
            3 -> true
            4 -> false
            else -> throw NullPointerException()
        }

        // Adds h2, h3 and h4 to the result of p_2.w(h1); Int overflow wraps.
        fun sumHash(h1: Int, h2: Int, h3: Int, h4: Int): Int =
            androidx.datastore.preferences.protobuf.p_2.w(h1) + h2 + h3 + h4

        // The list's hash plus tail, times multiplier, with wrapping overflow. For example, an
        // empty list (hash 1), tail 2 and multiplier 31 give 93.
        fun hashMix(head: List<*>, tail: Int, multiplier: Int): Int =
            (head.hashCode() + tail) * multiplier

        // Each concat helper joins its arguments in order, with no separators, into a new string.
        fun concat5(a: String, b: Int, c: String, d: Int, e: String): String =
            StringBuilder(a).append(b).append(c).append(d).append(e).toString()

        // Entries are appended through their toString.
        fun concatEntries(a: String, b: Entry, c: String, d: Entry): String =
            StringBuilder(a).append(b).append(c).append(d).toString()

        fun concatFloat(a: String, b: Float, c: String): String =
            StringBuilder(a).append(b).append(c).toString()

        fun concatInt(a: String, b: Int): String =
            StringBuffer(a).append(b).toString()

        fun concat3Strings(a: String, b: String, c: String): String =
            StringBuilder(a).append(b).append(c).toString()

        // These append helpers return the builder's whole text, including anything it held before
        // the call, and leave the builder changed.
        fun appendIntChar(sb: StringBuilder, a: Int, b: Char): String {
            sb.append(a); sb.append(b); return sb.toString()
        }

        fun appendIntString(sb: StringBuilder, a: Int, b: String): String {
            sb.append(a); sb.append(b); return sb.toString()
        }

        fun appendLongString(sb: StringBuilder, a: Long, b: String): String {
            sb.append(a); sb.append(b); return sb.toString()
        }

        fun appendStringChar(sb: StringBuilder, a: String, b: Char): String {
            sb.append(a); sb.append(b); return sb.toString()
        }

        fun newBuilderChecked(a: String, b: String): StringBuilder = StringBuilder()

        // Stores the pair, replacing any old value for the key, then returns a new empty HashSet
        // with initial capacity cap that is separate from the map; a negative cap throws
        // IllegalArgumentException.
        fun putAndNewSet(map: HashMap<String, Attribute>, key: String, value: Attribute, cap: Int): HashSet<*> {
            map.put(key, value)
            return HashSet<Any?>(cap)
        }

        fun createAndRegister(fragment: DashboardFragment, flag: Int, composer: ComposerImpl): DashboardNavigationAction {
            // The action is stored in the composer as a remembered value, and that same instance
            // is returned.
            val action = DashboardNavigationAction(fragment, flag)
            composer.updateRememberedValue(action)
            return action
        }

        fun requireNull(x: Any?) {
            // Any non-null argument throws ClassCastException; only null passes.
            if (x != null) throw ClassCastException()
        }

        fun putTwoEntries(a: Int, event: ViewEvent, k1: String, a1: Int, k2: String) {
            // The first int goes under k1 and a1 under k2, so the order of the arguments does not
            // match the order of the keys.
            event.put(k1, a)
            event.put(k2, a1)
        }

        fun configureEntry(key: Int, composer: ComposerImpl, group: Int, setter: ComposeNodeSetter) {
            // The key is stored as a remembered value before the group update is applied.
            composer.updateRememberedValue(key)
            composer.applyUpdate(group, setter)
        }

        fun addFour(collector: StringCollector, a: String, b2: String, c: String, d: String) {
            // Adds the four strings to the collector in argument order.
            collector.add(a)
            collector.add(b2)
            collector.add(c)
            collector.add(d)
        }
    }
}
