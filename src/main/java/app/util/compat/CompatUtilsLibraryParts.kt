/*
 * Gathers helpers of several kinds: abstract writes and compare-and-set operations on a future's
 * nodes, listeners and value, a resource type check, database session reuse, pager indicator
 * offsets, a session helper picked by a number, one-time config locking, and three senders of
 * FileDownloader snapshots. The three senders share one rule: a size above Int.MAX_VALUE picks a
 * Large snapshot that keeps Long counts, and any other size picks a Small snapshot with Int
 * counts. Each sender posts to SnapshotSinks.sink and returns true only when it has posted, so a
 * false result leaves the event to the caller.
 */
package app.util.compat

// Members of CompatUtils (CompatUtils.kt) that R8 merged in from libraries: Guava's
// AbstractFuture atomic helper (putNext, putThread, casListeners, casValue, casWaiters), an XML
// resource type check, SQLite session and helper choice, the pager indicator's item offsets, an
// A/B config lock, and FileDownloader's completed, warn and conflict snapshots. Their types are
// library internals under invented names, so they cannot compile; the first-commit text stands
// here unchanged, in its order, out of the build (pom.xml).
import android.database.sqlite.SQLiteDatabase
import android.util.SparseArray
import app.reflect.AbTestConfig
import com.liulishuo.filedownloader.message.LargeMessageSnapshot
import com.liulishuo.filedownloader.message.MessageSnapshot
import com.liulishuo.filedownloader.message.SmallMessageSnapshot
import com.liulishuo.filedownloader.model.FileDownloadModel
import conflict.DownloadConflict
import app.network.ValueCallback2
import effect.ItemEffect
import future.Marker
import future.Node
import future.Queue
import indicator.GridSpec
import indicator.Orientation
import resources.ResourceType
import shape.DefaultSessionHelper
import shape.PlainSessionHelper
import snapshot.SnapshotSinks
import sqlite.Session
import sqlite.SessionHolder
import task.DownloadTask
import tasklist.TaskList

    /**
     * Subclasses supply how a node's next link is written; next may be null.
     */
    abstract fun putNext(node: Node, next: Node?)

    abstract fun putThread(node: Node, thread: Thread?)

    /**
     * Compare-and-set: the queue's listeners become update only if they still equal expect, and
     * the result tells whether the swap happened.
     */
    abstract fun casListeners(queue: Queue, expect: Marker?, update: Marker?): Boolean

    abstract fun casValue(queue: Queue, expect: Any?, update: Any?): Boolean

    abstract fun casWaiters(queue: Queue, expect: Node?, update: Node?): Boolean

    // In the companion object:
        // This checks that if type is expected, it is returns that or if expected is null it returns type
// Otherwise it throws an exception.
        @Throws(XmlPullParserException::class)
        fun checkTypeMatch(value: TypedValue, expected: ResourceType?, type: ResourceType?,
            expectedName: String, typeName: String): ResourceType? {
            // A null expected places no constraint, so the found type is returned as it is.
            if (null == expected) {
                return type
            } else if (expected === type) {
                return expected
            } else {
                // Reached when both types are present but differ; the message also carries the raw
                // value.data.
                throw XmlPullParserException("Type is $expectedName but found $typeName: ${value.data}")
            }
        }

        /**
         * Get or create a session based on the provided ref holder and database instance.
         */
        fun getOrCreateSession(refHolder: SessionHolder, db: SQLiteDatabase): Session {
            var session = refHolder.session
            // The stored session is reused only while it belongs to this same database; any other
            // database gets a new session, which is written back so the next call with that
            // database reuses it.
            if (session == null || session.database != db) {
                session = Session(db)
                refHolder.session = session
            }
            return session
        }

        /**
         * Walks the items from offset 0, and gutter/2 uses integer division. With size 10, gutter
         * 4, spacing 6 and index 1: item 0 starts at 0+10+2=12, the next offset is 12+10+6+2=30,
         * and item 1 returns 30+10+2=42.
         */
        fun computeItemOffset(spec: GridSpec, index: Int): Int {
            var offset = 0
            val count = spec.count
            for (i in 0 until count) {
                val itemSize = spec.size
                val gutter = spec.gutter
                val spacing = spec.spacing
                val itemStart = offset + itemSize + gutter / 2
                if (index == i) {
                    return itemStart
                }

                offset = itemStart + itemSize + spacing + gutter / 2
            }

            // Only reached when index lies outside 0 until count; the offset then sits past the
            // last item, and DROP adds two more item sizes.
            if (spec.effect() === ItemEffect.DROP) {
                offset += spec.size * 2
            }

            return offset
        }

        /**
         * Gets the offset of the given position in the specified axis.
         */
        fun getPositionOffset(spec: GridSpec?, position: Int): Int {
            // No spec means no offset.
            if (spec == null) {
                return 0
            }

            // Horizontal specs add startOffset to the item's offset; any other orientation adds
            // endOffset instead.
            if (spec.orientation() === Orientation.HORIZONTAL) {
                val offset: Int
                offset = if (spec.orientation() === Orientation.HORIZONTAL) {
                    computeItemOffset(spec, position)
                } else {
                    if (spec.effect() === ItemEffect.DROP) {
                        spec.size * 3
                    } else {
                        spec.size
                    }
                }
                return offset + spec.startOffset
            } else {
                val offset: Int
                offset = if (spec.orientation() === Orientation.HORIZONTAL) {
                    if (spec.effect() === ItemEffect.DROP) {
                        spec.size * 3
                    } else {
                        spec.size
                    }
                } else {
                    computeItemOffset(spec, position)
                }
                return offset + spec.endOffset
            }
        }
        fun createSessionHelper(configType :Int): a_2  {
            // Only 1 selects PlainSessionHelper; 0 and every other value give
            // DefaultSessionHelper.
            return when (configType) {
                0 -> DefaultSessionHelper()
                1 -> PlainSessionHelper()
                else -> DefaultSessionHelper()
            }
        }
        /** Initializes and locks the `config`, and returns it.  */
       fun initAndLock(config: AbTestConfig): AbTestConfig {

                // A config whose param is already set is rejected before initialize runs. locked
                // is set only after initialize returns, so a throw from initialize leaves the
                // config unlocked.
                if (config.param != null) {
                    throw IllegalStateException()
                }

                config.initialize()
                config.locked = true

            return config
        }

        fun sendCompletedSnapshot(path: String?, id: Int, isForceReDownload: Boolean, isSmallFile: Boolean): Boolean {
            // A forced re-download never reports completion, so the file is fetched again; a null
            // path or a missing file also returns false.
            if (isForceReDownload) {
                return false
            } else if (path != null) {
                val targetFile = File(path)
                val exist = targetFile.exists()
                if (exist) {
                    val total = targetFile.length()
                    // A length above Int.MAX_VALUE cannot be narrowed to Int; 3,000,000,000 bytes,
                    // for example, takes the Large snapshot. In either size, isSmallFile selects
                    // the FlowDirectly variant, and the other variant is built with hasRange true.
                    if (total > Int.MAX_VALUE.toLong()) {
                        val snapshot: MessageSnapshot
                        if (isSmallFile) {
                            snapshot = LargeMessageSnapshot.CompletedFlowDirectlySnapshot(id, total)
                        } else {
                            val hasRange = true
                            snapshot = LargeMessageSnapshot.CompletedSnapshot(id, hasRange, total)
                        }

                        SnapshotSinks.sink.send(snapshot)
                        return true
                    } else {
                        val snapshot: MessageSnapshot
                        if (isSmallFile) {
                            snapshot = SmallMessageSnapshot.CompletedFlowDirectlySnapshot(id, total.toInt())
                        } else {
                            val hasRange = true
                            snapshot = SmallMessageSnapshot.CompletedSnapshot(id, total.toInt(), hasRange)
                        }

                        SnapshotSinks.sink.send(snapshot)
                        return true
                    }
                }
            }

            return false
        }

        fun sendWarnSnapshot(id: Int, model: FileDownloadModel, register: ValueCallback2, smallFile: Boolean): Boolean {
            // Nothing is sent unless the register holds this model.
            if (!register.containsModel(model)) {
                return false
            } else {
                val so =  model.m.get()
                val total =  model.n
                val snapshot: MessageSnapshot
                // Above Int.MAX_VALUE both counts stay Long; otherwise so and total are both
                // narrowed to Int.
                if (total > Int.MAX_VALUE.toLong()) {
                    snapshot = if (smallFile) {
                        LargeMessageSnapshot.WarnFlowDirectlySnapshot(id, so, total)
                    } else {
                        LargeMessageSnapshot.WarnMessageSnapshot(id, so, total)
                    }
                } else if (smallFile) {
                    snapshot = SmallMessageSnapshot.WarnFlowDirectlySnapshot(id, so.toInt(), total.toInt())
                } else {
                    snapshot = SmallMessageSnapshot.WarnMessageSnapshot(id, so.toInt(), total.toInt())
                }

                SnapshotSinks.sink.send(snapshot)
                return true
            }
        }

        fun sendConflictError(id: Int, total: Long, path: String?, url: String?, register: ValueCallback2): Boolean {
            // A null url or path returns false without scanning the task list.
            if (url != null && path != null) {
                val taskList = register.taskManager as TaskList
                // The scan holds the task list's lock while it runs. It stops at the first running
                // task whose model has a different g but the same target path, and returns that
                // task's g; 0 means none was found.
                val conflictPending = synchronized(taskList) {
                  var result = 0
                  val entries = taskList.tasks as SparseArray<*>
                  var i = 0
                  val size = entries.size()

                  while (i < size) {
                    val task = entries.valueAt(i) as DownloadTask?
                    if (task != null) {
                      if (task.isRunning()) {
                        val model = task.model
                        if (model.g != id && path == model.c()) {
                          result = task.model.g
                          break
                        }
                      }
                    }

                    ++i
                  }

                  result
                }
                // A nonzero result becomes a DownloadConflict error snapshot carrying that value,
                // the path and the url. Its size picks Large or Small the same way as in the other
                // senders.
                if (0 != conflictPending) {
                    val snapshot: MessageSnapshot
                    val error = DownloadConflict(conflictPending, path, url)
                    if (total > Int.MAX_VALUE.toLong()) {
                        snapshot = LargeMessageSnapshot.ErrorMessageSnapshot(id, total, error)
                    } else {
                        snapshot = SmallMessageSnapshot.ErrorMessageSnapshot(id, total.toInt(), error)
                    }
                    SnapshotSinks.sink.send(snapshot)
                    return true
                } }
            return false
        }
