/*
 * Adapts one untyped delegate object to many unrelated interfaces. The constructor records a kind
 * code and sets the delegate; each method then casts the delegate to the type it needs and
 * forwards the call. The roles covered include a padded buffered block cipher, subtitle decoder
 * creation, building and reading content info, JSON encoding, scroll flings, pointer-event
 * tracking, text accumulation during an HTML node traversal, and descriptor rendering. Methods
 * that cast the delegate fail at the cast when it holds another type. Some roles change the
 * delegate's state: the pointer map in toInternalPointerEvent and the StringBuilder in head and
 * tail.
 */
package app.media

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import android.view.inputmethod.InputContentInfo

import androidx.collection.LongSparseArray
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.snapping.animateDecay
import androidx.compose.foundation.gestures.snapping.animateWithTarget
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.InternalPointerEvent
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEvent
import androidx.compose.ui.input.pointer.PositionCalculator
import androidx.core.view.ContentInfoCompat
import androidx.core.view.DifferentialMotionFlingTarget
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.text.SubtitleDecoderFactory
import androidx.media3.extractor.text.DefaultSubtitleParserFactory
import androidx.media3.extractor.text.SubtitleDecoder
import androidx.media3.extractor.text.cea.Cea608Decoder
import androidx.media3.extractor.text.cea.Cea708Decoder

import api.GutterDialog

import com.google.android.datatransport.runtime.ExecutionModule_ExecutorFactory
import com.google.android.datatransport.runtime.TransportRuntime_Factory
import com.google.android.datatransport.runtime.backends.CreationContextFactory_Factory
import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory
import com.google.android.datatransport.runtime.dagger.internal.DoubleCheck
import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory
import com.google.android.datatransport.runtime.dagger.internal.Preconditions
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler_Factory
import com.google.android.datatransport.runtime.scheduling.Scheduler
import com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule_ConfigFactory
import com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader_Factory
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_DbNameFactory
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_PackageNameFactory
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore_Factory
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.play.core.common.IntentSenderForResultStarter
import com.google.firebase.encoders.DataEncoder
import com.google.firebase.encoders.json.JsonDataEncoderBuilder

import compat.ContentInfoAccess
import compat.ContentInfoBuilder
import compat.ContentInfoSupport

import io.reactivex.functions.BiConsumer
import io.reactivex.functions.BooleanSupplier
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

import java.io.IOException
import java.io.StringWriter
import java.io.Writer
import java.util.Collections
import java.util.HashMap

import javax.crypto.BadPaddingException
import javax.inject.Provider

import json.JsonEncoderContext

import kotlin.math.abs
import kotlin.math.sign
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorVisitor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyAccessorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl
import kotlin.reflect.jvm.internal.impl.renderer.PropertyAccessorRenderingPolicy

import kotlinx.coroutines.channels.ProducerScope

import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.cryptopro.CryptoProObjectIdentifiers
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers
import org.bouncycastle.asn1.ntt.NTTObjectIdentifiers
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.bouncycastle.crypto.BlockCipher
import org.bouncycastle.crypto.BufferedBlockCipher
import org.bouncycastle.crypto.CipherParameters
import org.bouncycastle.crypto.Digest
import org.bouncycastle.crypto.InvalidCipherTextException
import org.bouncycastle.crypto.modes.CTSBlockCipher
import org.bouncycastle.crypto.paddings.BlockCipherPadding
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher
import org.bouncycastle.jcajce.provider.symmetric.util.b
import org.bouncycastle.pqc.crypto.gmss.GMSSDigestProvider
import org.bouncycastle.pqc.crypto.xmss.XMSSUtil
import org.bouncycastle.util.Integers
import org.bouncycastle.util.Memoable
import org.jsoup.internal.StringUtil
import org.jsoup.nodes.CDataNode
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.jsoup.select.NodeVisitor

import pointer.PointerData

import snapping.FlingAnimation
import snapping.FlingResult

import subtitle.ParserSubtitleDecoder

import transport.TransportComponent

import xmss.KeyParameters

/**
 * Forwards calls to a single [delegate] object; [kind] selects the behaviour of the
 * methods that several modes share.
 */
class DelegateWrapper : Predicate<Any?>, OnFailureListener, IntentSenderForResultStarter,
	DeclarationDescriptorVisitor<Unit, StringBuilder>,
	b,
	NodeVisitor,
	GMSSDigestProvider,
	DataEncoder,
	SubtitleDecoderFactory, BiConsumer<Any?, Any?>,
	ContentInfoBuilder, ContentInfoAccess,
	FlingAnimation<Float, AnimationVector1D>,
	DifferentialMotionFlingTarget
{
	// Set once by a constructor. Only the kind-only constructor, animateFling and toString branch
	// on it; every other method relies on the wrapper having been built with a delegate of
	// matching type.
	@JvmField
	val kind: Int
	// Public and mutable, so a caller can replace the target. Each method reinterprets it by cast:
	// a BufferedBlockCipher for the cipher methods, a ContentInfo.Builder for the setters, a
	// ContentInfo for the getters.
	@JvmField
	var delegate: Any? = null

	// Builds the delegate from the kind alone. Kind 8 gives a subtitle parser factory and 19 an
	// empty long-keyed sparse array for pointer tracking. Kind 18 leaves the delegate null, and
	// every other value builds a read-only map from cipher object identifiers to key sizes in
	// bits.
	constructor(kind: Int) {
		this.kind = kind
		when (kind) {
			8 -> {
				delegate = DefaultSubtitleParserFactory()
			}
			18 -> {}
			19 -> {
				delegate = LongSparseArray<Any>()
			}
			else -> {
				// The map is filled first and then wrapped as unmodifiable. Later readers can look
				// up sizes, but a put on the stored map throws UnsupportedOperationException.
				val temp = HashMap<ASN1ObjectIdentifier, Int>()
				temp[ASN1ObjectIdentifier("1.2.840.113533.7.66.10")] = Integers.valueOf(128)
				temp[PKCSObjectIdentifiers.des_EDE3_CBC] = Integers.valueOf(192)
				temp[NISTObjectIdentifiers.id_aes128_CBC] = Integers.valueOf(128)
				// For example, looking up id_aes192_CBC in the finished map yields 192, while an
				// identifier not listed here yields null.
				temp[NISTObjectIdentifiers.id_aes192_CBC] = Integers.valueOf(192)
				temp[NISTObjectIdentifiers.id_aes256_CBC] = Integers.valueOf(256)
				temp[NTTObjectIdentifiers.id_camellia128_cbc] = Integers.valueOf(128)
				temp[NTTObjectIdentifiers.id_camellia192_cbc] = Integers.valueOf(192)
				temp[NTTObjectIdentifiers.id_camellia256_cbc] = Integers.valueOf(256)
				temp[CryptoProObjectIdentifiers.gostR28147_gcfb] = Integers.valueOf(256)
				delegate = Collections.unmodifiableMap(temp)
			}
		}
	}

	// Wraps an existing object as is. The caller must pair the kind with a delegate of the type
	// the intended methods cast to, for example kind 15 with a DecayAnimationSpec for
	// animateFling.
	constructor(delegate: Any?, kind: Int) {
		this.kind = kind
		this.delegate = delegate
	}

	// Kind 4 wraps the cipher in a PaddedBufferedBlockCipher with that class's default padding.
	// init, processBytes, doFinal and the size queries then act on padded blocks.
	constructor(cipher: BlockCipher) {
		this.kind = 4
		this.delegate = PaddedBufferedBlockCipher(cipher)
	}

	// Same as the single-argument form, but the caller chooses the padding scheme.
	constructor(cipher: BlockCipher, padding: BlockCipherPadding) {
		this.kind = 4
		this.delegate = PaddedBufferedBlockCipher(cipher, padding)
	}

	// Kind 14 validates a key array against params before storing it. The checks run in order:
	// null params, any null entry, entry count against keyCount, then each entry's length against
	// keyLength. For example, keyCount 3 with a two-element array throws wrong publicKey size
	// before any length is checked.
	constructor(params: KeyParameters?, publicKey: Array<ByteArray>?) {
		this.kind = 14
		if (params == null) {
			throw NullPointerException("params == null")
		}

		if (XMSSUtil.hasNullPointer(publicKey)) {
			throw NullPointerException("publicKey byte array == null")
		}

		if (publicKey!!.size != params.keyCount) {
			throw IllegalArgumentException("wrong publicKey size")
		}

		for (i in publicKey.indices) {
			if (publicKey[i].size != params.keyLength) {
				throw IllegalArgumentException("wrong publicKey format")
			}
		}

		// Keeps the array returned by XMSSUtil.cloneArray, not the caller's reference.
		delegate = XMSSUtil.cloneArray(publicKey)
	}

	// Kind 17 from an untyped argument. The nullable cast accepts null or an InputContentInfo and
	// throws ClassCastException for anything else.
	constructor(inputContentInfo: Any?) {
		this.kind = 17
		delegate = inputContentInfo as InputContentInfo?
	}

	// Kind 17 built from parts; linkUri may be null.
	constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri?) {
		this.kind = 17
		delegate = InputContentInfo(contentUri, description, linkUri)
	}

	// Kind 12 is a read-only view over a platform ContentInfo. A null argument is rejected by
	// checkNotNull before the delegate is set, and getClip, getFlags, getSource, getExtras and
	// getLinkUri read from it.
	constructor(contentInfo: ContentInfo?) {
		this.kind = 12
		delegate = androidx.core.util.Preconditions.checkNotNull(contentInfo)
	}

	// Kind 11 is the builder role. GutterDialog.newBuilder supplies the object that setClip,
	// setSource, setFlags, setLinkUri, setExtras and build all cast to ContentInfo.Builder.
	constructor(clip: ClipData, source: Int) {
		this.kind = 11
		delegate = GutterDialog.newBuilder(clip, source)
	}

	// Kind 11 started from an existing compat value. ContentInfoSupport.prepare runs before the
	// builder is made from the platform ContentInfo that wrapped converts to.
	constructor(wrapped: ContentInfoCompat) {
		this.kind = 11
		ContentInfoSupport.prepare()
		delegate = ContentInfoSupport.newBuilder(wrapped.toContentInfo())
	}

	// Forwards to GutterDialog together with the builder. It works only on kind 11 instances,
	// whose delegate is a ContentInfo.Builder.
	override fun setLinkUri(uri: Uri?) {
		GutterDialog.setLinkUri(delegate as ContentInfo.Builder, uri)
	}

	// Indexes value by a computed key: the delegate Function maps value to its key, and the pair
	// is put into map. A later value with an equal key replaces the earlier one; with a function
	// returning string length, "ab" then "cd" leave the single entry 2 -> "cd".
	override fun accept(map: Any?, value: Any?) {
		@Suppress("UNCHECKED_CAST")
		(map as MutableMap<Any?, Any?>).put((delegate as Function<Any?, Any?>).apply(value), value)
	}

	override fun setClip(clip: ClipData?) {
		GutterDialog.setClip(delegate as ContentInfo.Builder, clip)
	}

	// Builds the platform ContentInfo and wraps it in a new kind-12 DelegateWrapper through the
	// ContentInfo constructor. That wrapper is what ContentInfoCompat receives, so its getters
	// read the built value.
	override fun build(): ContentInfoCompat {
		return ContentInfoCompat(
			DelegateWrapper(
				(delegate as ContentInfo.Builder).build()
			)
		)
	}

	// Returns the wrapped object unchanged. It is meaningful only for kind 12.
	override fun getContentInfo(): ContentInfo {
		return delegate as ContentInfo
	}

	// Closed-caption MIME types get dedicated CEA decoders. Every other format must be accepted by
	// the delegate parser factory and is wrapped in a ParserSubtitleDecoder.
	override fun createDecoder(format: Format): SubtitleDecoder {
		// Attempt to instantiate a decoder for known closed caption MIME types.
		val mimeType = format.sampleMimeType
		// A null sampleMimeType skips the caption checks and falls through, leaving the parser
		// factory to decide support alone.
		if (mimeType != null) {
			when (mimeType) {
				// Both CEA-608 MIME types share one decoder class, which receives the MIME type
				// itself along with the format's accessibility channel.
				MimeTypes.APPLICATION_MP4CEA608, MimeTypes.APPLICATION_CEA608 ->
					return Cea608Decoder(
						(mimeType),
						format.accessibilityChannel,
						16000L
					)

				// CEA-708 also takes the format's initialization data.
				MimeTypes.APPLICATION_CEA708 ->
					return Cea708Decoder(format.accessibilityChannel, format.initializationData)

				else -> {
					// Do nothing.
				}
			}
		}

		// Try and instantiate an SubtitleParser.
		val subtitleParserFactory = delegate as DefaultSubtitleParserFactory
		// An unsupported format throws rather than returning null. The message includes the MIME
		// type, which prints as null when the format has none.
		if (!(subtitleParserFactory.supportsFormat(format))) {
			throw IllegalArgumentException("Attempted to create decoder for unsupported MIME type: $mimeType")
		}

		val parser = subtitleParserFactory.create(format)
		// The decoder name is derived from the parser's class; for example, a parser class named
		// WebvttParser yields "WebvttParserDecoder".
		return ParserSubtitleDecoder(parser::class.java.simpleName + "Decoder", parser);
	}

	// Always throws UnsupportedOperationException, whatever the arguments.
	override fun d(offset: Int, input: ByteArray?, length: Int) {
		throw UnsupportedOperationException("AAD is not supported in the current mode.")
	}

	// Writes the final padded block into out at outOff and returns the byte count. An
	// InvalidCipherTextException is rethrown as the JCE BadPaddingException carrying only its
	// message, so callers need to catch only the javax.crypto type.
	@Throws(BadPaddingException::class)
	override fun doFinal(out: ByteArray?, outOff: Int): Int {
		try {
			return (delegate as BufferedBlockCipher).doFinal(out, outOff)
		} catch (e: InvalidCipherTextException) {
			throw BadPaddingException(e.message)
		}
	}

	override fun setSource(source: Int) {
		GutterDialog.setSource(delegate as ContentInfo.Builder, source)
	}

	// Creates a fresh JsonEncoderContext on each call from the JsonDataEncoderBuilder delegate,
	// then adds o. finish and the writer flush run after it, in that order, so everything buffered
	// reaches writer before the method returns.
	@Throws(IOException::class)
	override fun encode(o: Any?, writer: Writer?) {
		val jsonWriter =
			JsonEncoderContext(writer, (delegate as JsonDataEncoderBuilder).a, (delegate as JsonDataEncoderBuilder).b, (delegate as JsonDataEncoderBuilder).c, (delegate as JsonDataEncoderBuilder).d)
		jsonWriter.add(o, false)
		jsonWriter.finish()
		jsonWriter.writer.flush()
	}

	// Returns true for every buffered cipher except a CTSBlockCipher.
	override fun f(): Boolean {
		return !((delegate as BufferedBlockCipher) is CTSBlockCipher)
	}

	// Kind 15 runs a decay animation driven by the delegate DecayAnimationSpec; any other kind
	// treats the delegate as an AnimationSpec and animates toward a computed target. Both branches
	// start from an AnimationState with value 0f and lowerBound as its second argument, and both
	// pass block through for each step.
	override suspend fun animateFling(
		scrollScope: ScrollScope,
		initialVelocity: Float,
		lowerBound: Float,
		block: Function1<Float, Unit>
	): FlingResult<Float, AnimationVector1D> {
		// The delegate is copied into a local var because a public var property cannot be
		// smart-cast. The local lets the else branch pass it on as AnimationSpec after reassigning
		// it.
		var delegate = (delegate)
		return when (kind) {
			15 -> {
				scrollScope.animateDecay(
					initialVelocity,
					AnimationState(0f, lowerBound),
					delegate as DecayAnimationSpec<Float>,
					block
				)
			}
			else -> {
				delegate = delegate as AnimationSpec<Float>
				// The target has the magnitude of initialVelocity and the sign of lowerBound. For
				// example, initialVelocity -300 with lowerBound 50 gives a target of 300, and a
				// lowerBound of 0 gives a target of 0.
				val lower = abs(initialVelocity)
				scrollScope.animateWithTarget(
					lower * sign(lowerBound),
					initialVelocity,
					AnimationState(0f, lowerBound),
					delegate,
					block
				)
			}
		}
	}

	// The padded cipher's getOutputSize counts what doFinal may still add, whereas
	// getUpdateOutputSize counts only what processBytes can emit.
	override fun getOutputSize(length: Int): Int {
		return (delegate as BufferedBlockCipher).getOutputSize(length);
	}

	// Returns a new copy of the Memoable digest on each call, so callers do not share state with
	// the delegate or with each other.
	override fun get(): Digest {
		return (delegate as Memoable).copy() as Digest
	}

	// The name comes from the block cipher that the buffer wraps; the padding is not part of it.
	override fun getAlgorithmName(): String {
		return (delegate as BufferedBlockCipher).underlyingCipher.algorithmName
	}

	// This getter and those below it read straight from the kind-12 ContentInfo; any other
	// delegate fails at the cast.
	override fun getClip(): ClipData {
		return (delegate as ContentInfo).getClip()
	}

	override fun getExtras(): Bundle? {
		return (delegate as ContentInfo).getExtras()
	}

	override fun getFlags(): Int {
		return (delegate as ContentInfo).getFlags()
	}

	// Returns the view's vertical scroll factor with its sign flipped, so 64 is reported as -64.
	override fun getScaledScrollFactor(): Float {
		return -((delegate as NestedScrollView).verticalScrollFactorCompat)
	}

	override fun getSource(): Int {
		return (delegate as ContentInfo).source
	}

	override fun getUnderlyingCipher(): BlockCipher {
		return (delegate as BufferedBlockCipher).getUnderlyingCipher()
	}

	override fun getUpdateOutputSize(length: Int): Int {
		return (delegate as BufferedBlockCipher).getUpdateOutputSize(length)
	}

	override fun getLinkUri(): Uri? {
		return (delegate as ContentInfo).linkUri
	}

	// Called on entering each node of a traversal; it appends text to the StringBuilder delegate.
	// A text node goes through appendNormalisedWhitespace unless the Element.g check on textNode.a
	// passes or the node is CDATA, in which case its text is appended unchanged.
	override fun head(node: Node?, depth: Int) {
		val accum = delegate as StringBuilder
		if (node is TextNode) {
			val textNode = node
			val wholeText = textNode.wholeText
			if (!Element.g(textNode.a) && textNode !is CDataNode)
				StringUtil.appendNormalisedWhitespace(accum, wholeText, TextNode.g(accum))
			else
				accum.append(wholeText)
		} else if (node is Element) {
			// A block element or br adds one space only when accum already has text and
			// TextNode.g(accum) is false, so an empty buffer never starts with a space.
			if (accum.isNotEmpty() &&
				(node.isBlock || node.nameIs("br")) && !TextNode.g(accum)
			) accum.append(' ')
		}
	}

	// Wires a TransportComponent by hand from the Context delegate. Each field holds a Provider
	// built from factories. Fields are assigned in dependency order because later factories take
	// earlier fields as arguments; moving an assignment above its inputs would hand a factory a
	// field that is not yet set.
	fun createTransportComponent(): TransportComponent {
		// Stops with the Context class named in the error when the delegate is null, before any
		// wiring starts.
		Preconditions.checkBuilderRequirement(delegate as Context, Context::class.java)
		val applicationContextModule = delegate as Context;
		val transportComponent = TransportComponent()
		// DoubleCheck makes the executor one lazily created instance, shared by the scheduler,
		// uploader and initializer built below.
		transportComponent.executor = DoubleCheck.provider(ExecutionModule_ExecutorFactory.create())
		transportComponent.applicationContext =
			InstanceFactory.create(applicationContextModule)
		val creationContextFactory =
			CreationContextFactory_Factory.create(
				transportComponent.applicationContext,
				TimeModule_EventClockFactory.create(),
				TimeModule_UptimeClockFactory.create()
			)
		transportComponent.backendRegistry =
			DoubleCheck.provider(MetadataBackendRegistry_Factory.create(transportComponent.applicationContext, creationContextFactory))
		transportComponent.schemaManager = SchemaManager_Factory.create(
			transportComponent.applicationContext,
			EventStoreModule_DbNameFactory.create(),
			EventStoreModule_SchemaVersionFactory.create()
		)
		transportComponent.packageName =
			DoubleCheck.provider(EventStoreModule_PackageNameFactory.create(transportComponent.applicationContext))
		// The event store takes the schemaManager and packageName providers assigned just above,
		// so those two assignments must stay before this one.
		transportComponent.eventStore = DoubleCheck.provider(
			SQLiteEventStore_Factory.create(
				TimeModule_EventClockFactory.create(),
				TimeModule_UptimeClockFactory.create(),
				EventStoreModule_StoreConfigFactory.create(),
				transportComponent.schemaManager,
				transportComponent.packageName
			)
		)
		val configFactory =
			SchedulingConfigModule_ConfigFactory.create(TimeModule_EventClockFactory.create())
		transportComponent.workScheduler = SchedulingModule_WorkSchedulerFactory.create(
			transportComponent.applicationContext,
			transportComponent.eventStore,
			configFactory,
			TimeModule_UptimeClockFactory.create()
		)
		// The event store provider fills two separate constructor parameters here. The uploader
		// and work initializer below likewise receive it more than once.
		transportComponent.defaultScheduler = DefaultScheduler_Factory.create(
			transportComponent.executor,
			transportComponent.backendRegistry,
			transportComponent.workScheduler,
			transportComponent.eventStore,
			transportComponent.eventStore
		)
		transportComponent.uploader = Uploader_Factory.create(
			transportComponent.applicationContext,
			transportComponent.backendRegistry,
			transportComponent.eventStore,
			transportComponent.workScheduler,
			transportComponent.executor,
			transportComponent.eventStore,
			TimeModule_EventClockFactory.create(),
			TimeModule_UptimeClockFactory.create(),
			transportComponent.eventStore
		)
		transportComponent.workInitializer = WorkInitializer_Factory.create(transportComponent.executor, transportComponent.eventStore, transportComponent.workScheduler, transportComponent.eventStore)
		// The cast narrows defaultScheduler's provider to Provider<Scheduler> for the runtime
		// factory. It is unchecked at run time.
		@Suppress("UNCHECKED_CAST")
		transportComponent.transportRuntime = DoubleCheck.provider(
			TransportRuntime_Factory.create(
				TimeModule_EventClockFactory.create(),
				TimeModule_UptimeClockFactory.create(),
				transportComponent.defaultScheduler as Provider<Scheduler>,
				transportComponent.uploader,
				transportComponent.workInitializer
			)
		)
		return transportComponent;
	}

	// Must precede processBytes and doFinal. forEncryption picks the direction and params supplies
	// the key material.
	override fun init(forEncryption: Boolean, params: CipherParameters?) {
		(delegate as BufferedBlockCipher).init(forEncryption, params)
	}

	// Turns a raw event into per-pointer changes. Each pointer is paired with the state remembered
	// from the previous event in the delegate LongSparseArray, keyed by pointer id. A pointer seen
	// for the first time reports its own uptime and position as its previous state, with
	// previousPressed false.
	fun toInternalPointerEvent(
		pointerInputEvent: PointerInputEvent,
		position: PositionCalculator
	): InternalPointerEvent {
		val changes = LongSparseArray<PointerInputChange>(pointerInputEvent.pointers.size)

		pointerInputEvent.pointers.forEach {
			@Suppress("UNCHECKED_CAST")
			val pointerData = delegate as LongSparseArray<PointerData>
			val previousData = pointerData[it.id.value]
			val previousUptime: Long
			val previousPosition: Offset
			val previousDown: Boolean
			if (previousData == null) {
				previousUptime = it.uptime
				previousPosition = it.position
				previousDown = false
			} else {
				// Stored positions are in screen space and are converted back through the current
				// calculator, so the previous position stays local even if the layout moved
				// between events.
				previousPosition = position.screenToLocal(previousData.positionOnScreen)
				previousUptime = previousData.uptime
				previousDown = previousData.down
			}

			changes.put(
				it.id.value,
				PointerInputChange(
					id = it.id,
					uptimeMillis = it.uptime,
					position = it.position,
					pressed = it.down,
					pressure = it.pressure,
					previousUptimeMillis = previousUptime,
					previousPosition = previousPosition,
					previousPressed = previousDown,
					isInitiallyConsumed = false,
					type = it.type,
					historical = it.historical,
					scrollDelta = it.scrollDelta,
					originalEventPosition = it.originalEventPosition
				)
			)

			// Only pointers still down stay in the map. For example, pointer 7 down at uptime 100
			// is stored; its next event at 116 reports previousUptime 100 and previousPressed
			// true. If that event is a release, the entry is removed and a later press starts
			// fresh.
			if (it.down) {
				pointerData.put(it.id.value, PointerData(it.uptime, it.positionOnScreen, it.down))
			} else {
				pointerData.remove(it.id.value)
			}
		}

		return InternalPointerEvent(changes, pointerInputEvent)
	}

	// Closes the producer's channel with the exception as its cause, so collectors see the failure
	// instead of a normal end.
	override fun onFailure(exception: Exception) {
		(delegate as ProducerScope<*>).close(exception)
	}

	// Returns how many bytes were written to out. Input short of a full block stays buffered for
	// the next call or for doFinal.
	override fun processBytes(input: ByteArray?, inOff: Int, length: Int, out: ByteArray?, outOff: Int): Int {
		return (delegate as BufferedBlockCipher).processBytes(input, inOff, length, out, outOff);
	}

	override fun setExtras(bundle: Bundle?) {
		GutterDialog.setExtras(delegate as ContentInfo.Builder, bundle)
	}
	override fun setFlags(flags: Int) {
		GutterDialog.setFlags(delegate as ContentInfo.Builder, flags)
	}

	// A zero velocity returns false without touching any running fling. Otherwise the current
	// fling is aborted first, and the float velocity is truncated toward zero, so 250.9 becomes
	// 250.
	override fun startDifferentialMotionFling(velocityPixels: Float): Boolean {
		if (velocityPixels == 0f) {
			return false
		}
		stopDifferentialMotionFling()
		(delegate as NestedScrollView).fling(velocityPixels.toInt())
		return true
	}

	// Forwards every argument unchanged to the delegate Fragment, so the result is delivered to
	// that fragment rather than to this wrapper.
	@Throws(IntentSender.SendIntentException::class)
	override fun startIntentSenderForResult(
		intent: IntentSender,
		requestCode: Int,
		fillInIntent: Intent?,
		flagsMask: Int,
		flagsValues: Int,
		extraFlags: Int,
		options: Bundle?
	) {
		(delegate as Fragment).startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options)
	}

	// startDifferentialMotionFling also calls this before starting each new fling.
	override fun stopDifferentialMotionFling() {
		(delegate as NestedScrollView).d.abortAnimation()
	}

	// Returns true if the parser factory accepts the format or if its MIME type is one of the
	// three caption types that createDecoder handles itself. A format accepted here therefore
	// never reaches the unsupported-type exception there.
	override fun supportsFormat(format: Format): Boolean {
		val mimeType = format.sampleMimeType
		return (delegate as DefaultSubtitleParserFactory).supportsFormat(format)
				|| MimeTypes.APPLICATION_CEA608 == mimeType
				|| MimeTypes.APPLICATION_MP4CEA608 == mimeType
				|| MimeTypes.APPLICATION_CEA708 == mimeType
	}

	// Called on leaving a node. After a block element followed by text, or by an element whose
	// formatAsBlock on nd.d is false, one space is appended unless TextNode.g(accum) is true.
	override fun tail(node: Node?, depth: Int) {
		if (node is Element) {
			val nd = node.nextSibling()
			if (node.isBlock && (nd is TextNode || (nd is Element && !nd.d.formatAsBlock()))) {
				val accum = delegate as StringBuilder
				if (!TextNode.g(accum))
					accum.append(' ')
			}
		}
	}

	// Ignores t and negates the supplier, so the predicate passes only while the BooleanSupplier
	// reports false.
	override fun test(t: Any?): Boolean {
		return !((delegate as BooleanSupplier).asBoolean)
	}

	// Only kind 12 prints the wrapped ContentInfo; every other kind uses the default Object form.
	override fun toString(): String {
		return when (kind) {
			12 -> "ContentInfoCompat{$delegate}"
			else -> {
				super.toString()
			}
		}
	}

	// This visitor and those below it write into builder through the DescriptorRendererImpl
	// delegate; the Unit result carries no data.
	override fun visitClassDescriptor(descriptor: ClassDescriptor, builder: StringBuilder) {
		(delegate as DescriptorRendererImpl).renderClass(descriptor, builder)
	}

	override fun visitConstructorDescriptor(descriptor: ConstructorDescriptor, builder: StringBuilder) {
		(delegate as DescriptorRendererImpl).renderConstructor(descriptor, builder)
	}

	override fun visitFunctionDescriptor(descriptor: FunctionDescriptor, builder: StringBuilder) {
		(delegate as DescriptorRendererImpl).renderFunction(descriptor, builder)
	}

	override fun visitModuleDeclaration(descriptor: ModuleDescriptor, builder: StringBuilder) {
		(delegate as DescriptorRendererImpl).o(descriptor, builder, true)
	}

	override fun visitPackageFragmentDescriptor(descriptor: PackageFragmentDescriptor, builder: StringBuilder) {
		(delegate as DescriptorRendererImpl).renderPackageFragment(descriptor, builder)
	}

	override fun visitPackageViewDescriptor(descriptor: PackageViewDescriptor, builder: StringBuilder) {
		(delegate as DescriptorRendererImpl).renderPackageView(descriptor, builder)
	}

	override fun visitPropertyDescriptor(descriptor: PropertyDescriptor, builder: StringBuilder) {
		(delegate as DescriptorRendererImpl).renderProperty(descriptor, builder)
	}

	// Getters and setters share renderAccessor and differ only in the word passed to it.
	override fun visitPropertyGetterDescriptor(descriptor: PropertyGetterDescriptor, builder: StringBuilder) {
		renderAccessor(descriptor, builder, "getter")
	}

	override fun visitPropertySetterDescriptor(descriptor: PropertySetterDescriptor, builder: StringBuilder) {
		renderAccessor(descriptor, builder, "setter")
	}

	// The only visitor that does not use the delegate, so it works even when the delegate is null
	// or of another type.
	override fun visitReceiverParameterDescriptor(descriptor: ReceiverParameterDescriptor, builder: StringBuilder) {
		builder.append(descriptor.name)
	}

	override fun visitTypeAliasDescriptor(descriptor: TypeAliasDescriptor, builder: StringBuilder) {
		(delegate as DescriptorRendererImpl).renderTypeAlias(descriptor, builder)
	}

	override fun visitTypeParameterDescriptor(descriptor: TypeParameterDescriptor, builder: StringBuilder) {
		(delegate as DescriptorRendererImpl).x(descriptor, builder, true)
	}

	override fun visitValueParameterDescriptor(descriptor: ValueParameterDescriptor, builder: StringBuilder) {
		(delegate as DescriptorRendererImpl).B(descriptor, true, builder, true)
	}

	// Output depends on the renderer's accessor policy. PRETTY writes the accessor modifiers, then
	// for example "getter for ", then the property. DEBUG renders the accessor as a plain
	// function, and any other policy writes nothing.
	fun renderAccessor(accessorDescriptor: PropertyAccessorDescriptor, builder: StringBuilder, accessorName: String) {
		val renderer = delegate as DescriptorRendererImpl
		val policy = renderer.propertyAccessorRenderingPolicy
		when (policy) {
			PropertyAccessorRenderingPolicy.PRETTY -> {
				renderer.renderAccessorModifiers(accessorDescriptor, builder)
				builder.append("$accessorName for ")
				accessorDescriptor.correspondingProperty.let { renderer.renderProperty(it, builder) }
			}
			PropertyAccessorRenderingPolicy.DEBUG -> {
				renderer.renderFunction(accessorDescriptor, builder)
			}
			else -> {}
		}
	}

	// Collects the writer-based encoding in memory. An IOException is caught, and the text written
	// up to that point is returned instead of an error.
	override fun encode(o: Any?): String {
		val stringWriter = StringWriter()
		try {
			encode(o, stringWriter)
		} catch (ignored: IOException) {

		}
		return stringWriter.toString()
	}
}
