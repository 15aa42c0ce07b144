#!/usr/bin/env python3
"""Keeps the build's list of files out of the build (pom.xml) and its mirror in README.md.

Compiles every source with javac, drops each file that javac reports an error in, and repeats
until the rest compiles; then writes the dropped files, each with what it still needs, between
the `BEGIN excluded` / `END excluded` markers of pom.xml and README.md. README's row gives the
reason in words from REASONS below, then what javac misses. Run it from the project's
root after `mvn -o generate-sources` (it needs target/aar and target/generated-sources/r).
"""
import collections, glob, json, os, re, subprocess, sys

os.chdir(sys.argv[1] if len(sys.argv) > 1 else '.')
subprocess.run(['mvn', '-q', '-o', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt',
                '-Dmdep.includeScope=compile'], check=True)
jars = [j for j in open('target/cp.txt').read().strip().split(':') if j.endswith('.jar')]
jars += glob.glob('target/aar/*/classes.jar') + glob.glob('target/aar/*/libs/*.jar')
cp = ':'.join(jars)
src = []
for base in ['src/main/java', 'stubs/java', 'target/generated-sources/r']:
    for dp, dn, fn in os.walk(base):
        src += [os.path.join(dp, f) for f in fn if f.endswith('.java') and not re.search(r'\.\d+\.java$', f)]
names = collections.defaultdict(set)
for s in src:
    names[os.path.basename(s)[:-5]].add(s)
excluded = {}
while True:
    with open('target/javac-files.txt', 'w') as f:
        f.write('\n'.join(s for s in src if s not in excluded))
    r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-proc:none', '-d', 'target/exclusions-out',
                        '-cp', cp, '@target/javac-files.txt'], capture_output=True, text=True)
    errs = collections.defaultdict(list)
    for m in re.finditer(r'^(\S+\.java):(\d+): error: (.*)\n(?:.*\n.*\n)?(?:\s*symbol:\s+\w+ (\w+))?', r.stderr, re.M):
        errs[os.path.relpath(m.group(1))].append((m.group(3), m.group(4)))
    fixed = [f for f in errs if f.startswith(('target/', 'stubs/'))]
    if fixed:
        sys.exit('errors in files that must compile: %s' % fixed)
    if not errs:
        if r.returncode != 0:
            sys.exit(r.stderr[-2000:])
        break
    excluded.update(errs)


def reason(f):
    miss, out = [], []
    for msg, sym in excluded[f]:
        if sym and sym in names and any(x in excluded for x in names[sym]):
            out.append(sym)
        elif sym and sym not in names:
            miss.append(sym)
        elif not sym:
            m = re.match(r'package (\S+) does not exist', msg)
            if m:
                miss.append(m.group(1))
    uniq = lambda l: list(dict.fromkeys(l))
    parts = []
    if miss:
        parts.append('needs missing ' + ', '.join(uniq(miss)[:6]) + (' …' if len(uniq(miss)) > 6 else ''))
    if out:
        parts.append('waits on ' + ', '.join(uniq(out)[:5]) + (' …' if len(uniq(out)) > 5 else ''))
    return '; '.join(parts) or 'does not compile: ' + excluded[f][0][0][:80]


# Why each file is out, in words; the automatic reason (what javac misses) follows it in the table.
NOCALL = 'nothing in the app calls it'
REASONS = {
    # Generated code
    'com/talvabex/invitationcardmaker/DataBinderMapperImpl.java': 'data-binding generated mapper: needs androidx.databinding:databinding-runtime (ViewDataBinding, DataBinderMapper), which Maven Central does not serve (4.2.2 and 7.1.3 asked), and ActivityVideoTrimBindingImpl, which no file holds; no code calls DataBindingUtil',
    'unnamed/BinderMapperHolder.java': 'data-binding runtime internal (holder of the generated mapper); databinding-runtime is not served; ' + NOCALL,
    # Library classes under their own packages
    'com/google/android/gms/internal/base/zak.java': 'Play services base internal (a drawable LRU cache); its library is not in the build; ' + NOCALL,
    'com/rd/draw/data/PositionSavedState.java': 'PageIndicatorView internal (saved state); PageIndicatorView is a stand-in (stubs/java/com/rd) that keeps no saved state; ' + NOCALL,
    # App classes of other versions or of areas still missing their hosts
    'com/talrono/obfontpicker/ui/view/ObFontMaxHeightLinearLayout.java': 'font picker module view; its only user, FontListAdapter2, is out too; waits on the module\'s missing helpers',
    'com/ui/activity/AddAccountActivity.java': 'older copy of the accounts screen; the live one is AddAccountFragment (screen 21); nothing starts it; needs many classes of its version',
    'com/ui/activity/BaseFragmentTutorialVideoActivity.java': 'tutorial video host of another version; nothing starts it; needs TutorialVideoFragment, which no file holds',
    'com/ui/fragment/HomeSocialAccountFragment.java': 'older copy of the accounts screen beside the live AddAccountFragment; nothing references it; needs many classes of its version',
    'unnamed/AccountDialogListener.java': 'listener of the older AddAccountActivity (out)',
    'unnamed/AppendItemsTask.java': 'piece of another version of the template list; SampleListFragment holds its own inner AppendItemsTask',
    'unnamed/BaseFragment3.java': 'base fragment of the font picker module; only FontListFragment (out) extends it',
    'unnamed/BusinessCardDeleteListener.java': 'delete listener of a video list adapter of another version (VideoItem, displayedVideos); ' + NOCALL,
    'unnamed/CancelHandler.java': 'piece of FontFragment (font picker module), which no file holds',
    'unnamed/CatalogClickListener.java': 'click listener of CatalogAdapter (music catalogs), which no file holds',
    'unnamed/CategoryAdapter.java': 'audio picker category grid of another version (name shared with the present CategoryAdapter); waits on the picker\'s missing R-class holders; ' + NOCALL,
    'unnamed/CategoryImageListener.java': 'Glide listener of the out audio-picker CategoryAdapter',
    'unnamed/ClearBackgroundTask.java': 'piece of PhotoPickerActivity (com.ui.obgallarylib gallery module), which no file holds',
    'unnamed/ColorSwatchClickListener.java': 'piece of ColorListAdapter (colour picker), which no file holds',
    'unnamed/ConfirmCloseListener.java': 'piece of ImageViewer, which no file holds',
    'unnamed/ConfirmDialogListener.java': 'font confirmation listener for ConfirmDialogFragment (ConfirmationClickListener, FontPreferences, which no file holds); ' + NOCALL,
    'unnamed/CopyClickListener.java': 'piece of EditorDialog, which no file holds',
    'unnamed/CopyClickListener2.java': 'copy button of the credit dialog of another version of DownloadEditorDialog (text, clipboard, context fields); the present DownloadEditorDialog (written from its callers) inherits AudioPickerPreviewDialog\'s credit dialog, whose first-commit CopyTextClickListener does this job; ' + NOCALL,
    'unnamed/CropResultListener.java': 'piece of ObCShapeMainActivity (shape crop module), which no file holds',
    'unnamed/CursorFilter.java': 'AppCompat internal (CursorFilter of the search suggestions adapter); the served appcompat holds its own; ' + NOCALL,
    'unnamed/CustomFontTask.java': 'piece of FontPresenter (font picker module), which no file holds',
    'unnamed/DelayedListUpdateTask.java': 'piece of ListLoader/ItemListFragment, which no file holds',
    'unnamed/DialogDismissListener.java': 'dismiss button of CopyFragment; the present CopyFragment (written from its callers) has no dialog field; ' + NOCALL,
    'unnamed/DialogDismissListener2.java': 'dismiss button of the credit dialog of another version of DownloadEditorDialog (alertDialog field); the present DownloadEditorDialog (written from its callers) inherits AudioPickerPreviewDialog\'s credit dialog, whose first-commit DismissDialogListener does this job; ' + NOCALL,
    'unnamed/DownloadCancelListener.java': 'piece of CancelableJob, which no file holds; ' + NOCALL,
    'unnamed/DownloadProgressListener.java': 'piece of DownloadProgressView, which no file holds',
    'unnamed/DownloadProgressListener4.java': 'piece of ExportScreen, which no file holds',
    'unnamed/DownloadProgressListener6.java': 'piece of FontFragment (font picker module), which no file holds',
    'unnamed/DragReleaseListener.java': 'piece of FontListFragment (font picker module; out)',
    'unnamed/DrawableTarget.java': 'piece of PhotoPickerActivity (gallery module), which no file holds',
    'unnamed/DrawableTarget2.java': 'empty Glide target of another version of CategorySync (LoadTarget/LoadTransition = Glide CustomTarget/Transition); ' + NOCALL,
    'unnamed/DurationLoadTask.java': 'picker task of another version (MediaInfoTask, FileSelectionListener); ' + NOCALL,
    'unnamed/EmptyCallback.java': 'piece of CancelableJob, which no file holds; ' + NOCALL,
    'unnamed/ExportCancelHandler.java': 'piece of ExportScreen, which no file holds',
    'unnamed/FFmpegProgressCallback.java': 'piece of AudioSaveTask (audio picker of another version), which no file holds',
    'unnamed/FileCopyTask.java': 'piece of K4LVideoTrimmer (com.ui.videotrimmer), which no file holds',
    'unnamed/FontAdapter.java': 'font list adapter of the font picker module; waits on its missing R-class holders; ' + NOCALL,
    'unnamed/FontDownloadTask.java': 'piece of FontFragment (font picker module), which no file holds',
    'unnamed/FontFamilyAdapter.java': 'font family adapter of the font picker module; only FontListFragment (out) uses it',
    'unnamed/FontListAdapter.java': 'font list adapter of another version (AppConfig4.TabAdapter); ' + NOCALL,
    'unnamed/FontListAdapter2.java': 'font grid adapter of the font picker module; waits on ObFontMyCardView and the module\'s listeners; ' + NOCALL,
    'unnamed/FontListFragment.java': 'font list screen of the font picker module; nothing opens it; waits on many of the module\'s missing classes',
    'unnamed/FontPickerCallback.java': 'piece of ObFontMainActivity (font picker module), which no file holds',
    'unnamed/FrameExtractSubscriber.java': 'RxJava frame-extract job for TrimVideoActivity (vf2/uf2 = ObservableOnSubscribe/ObservableEmitter) through a VideoTranscoder, which no file holds; the present TrimVideoActivity (written from its callers) exports with FFmpeg; ' + NOCALL,
    'unnamed/FrameExtractor.java': 'frame extractor of a video trimmer of another version; only FrameExtractorThread (out) uses it',
    'unnamed/FrameExtractorThread.java': 'frame-extract thread of a video trimmer of another version; ' + NOCALL,
    'unnamed/HowToUseFragment.java': 'help screen of the font picker module; waits on ObFontBaseFragmentActivity/BaseToolbarFragment, which no file holds',
    'unnamed/ImageRequestListener.java': 'piece of ImageViewer, which no file holds',
    'unnamed/ImageResizeTask.java': 'image processor of a media picker library of another version (MediaProcessor); ' + NOCALL,
    'unnamed/InterstitialCallback.java': 'piece of AdHelper, which no file holds',
    'unnamed/LayoutChangeListener.java': 'piece of EditorDialog, which no file holds',
    'unnamed/ListUpdateTask.java': 'piece of DurationLoadTask (out)',
    'unnamed/LoadMoreCallback.java': 'piece of FontFragment (font picker module), which no file holds',
    'unnamed/MarketingCardAdapter.java': 'marketing cards adapter of another version of the in-house ads module (ActivityBridge, load listeners); ' + NOCALL,
    'unnamed/MergeItemListener.java': 'piece of DownloadController/MergeSelectedAdapter, which no file holds',
    'unnamed/OpacityTextWatcher.java': 'opacity field watcher of ColorPickerDialog; the present ColorPickerDialog (written from its callers) lacks its fields (previousColor, opacity...); ' + NOCALL,
    'unnamed/PermissionDialogFragment.java': 'permission dialog of the shape crop module (ObCShapeMainActivity), which no file holds',
    'unnamed/PhotoAlbumLoaderFragment.java': 'album loader of the gallery module (PhotoPickerActivity, PhotoAdapter), which no file holds',
    'unnamed/PhotoGlideListener.java': 'piece of PhotoPickerActivity (gallery module), which no file holds',
    'unnamed/PhotoPickerImageListener.java': 'piece of PhotoPickerActivity (gallery module), which no file holds',
    'unnamed/PickerOptions.java': 'options interface of a media picker of another version (PermissionCallback); ' + NOCALL,
    'unnamed/PlayerEventListener.java': 'ExoPlayer listener of SongLibraryFragment; the present SongLibraryFragment (written from its callers) has no player/rootView fields, and it overrides a Player.EventListener method that the served ExoPlayer 2.14.2 lacks; ' + NOCALL,
    'unnamed/PlayerSetupRunnable.java': 'piece of VideoSurfaceView (player view of another TrimVideoActivity), which no file holds',
    'unnamed/ProgressDialogFragment.java': 'progress dialog of BaseFragmentTutorialVideoActivity (out)',
    'unnamed/ProgressListener.java': 'FFmpeg log callback of VideoEditor, which no file holds',
    'unnamed/ProgressListener4.java': 'piece of ProgressView, which no file holds',
    'unnamed/ProgressListener5.java': 'FFmpeg log callback of another version of VideoToolsFragment (hx/ix = LogCallback/LogMessage; setProgressWithOverwritten, which the present one lacks); the present fragment uses its own callbacks',
    'unnamed/ProgressUpdater.java': 'piece of ProgressHost, which no file holds',
    'unnamed/PurchaseQueryListener.java': 'BillingManager\'s purchases listener (PurchaseHandler = PurchasesResponseListener) of one query whose list replaces every held purchase; the present BillingManager (written from its callers) asks in-app and then subscription purchases and reports both together, which this listener would cut to the last list',
    'unnamed/RecordingAdapter.java': 'recordings list of another version of the audio picker; waits on its missing R-class holders and listeners; ' + NOCALL,
    'unnamed/RecordingRepository.java': 'recordings table of another version of the audio picker (RecordingDbHelper, which no file holds); ' + NOCALL,
    'unnamed/SaveClickListener.java': 'piece of K4LVideoTrimmer (com.ui.videotrimmer), which no file holds',
    'unnamed/SearchFamilyAppender.java': 'piece of FontFragment (font picker module), which no file holds',
    'unnamed/SearchHistoryAdapter.java': 'search keywords adapter of another version (TagItemListener, R-class holders); ' + NOCALL,
    'unnamed/SessionTokenListener.java': 'session-token listener of the font picker module\'s FontManager; the present FontManager (written from its callers) holds settings only (no callback, retryRequest)',
    'unnamed/ShapeActivityCallback.java': 'piece of ObCShapeMainActivity (shape crop module), which no file holds',
    'unnamed/ShapeSelectionCallback.java': 'piece of ObCShapeMainActivity (shape crop module), which no file holds',
    'unnamed/SignInResultListener.java': 'piece of ExportScreen, which no file holds',
    'unnamed/TagAdapter.java': 'tag list of another version (SearchTagFragment; name shared with the present TagAdapter); ' + NOCALL,
    'unnamed/TagListLoadMoreListener.java': 'piece of FontFragment (font picker module), which no file holds',
    'unnamed/TagLoadTask.java': 'piece of FontFragment (font picker module), which no file holds',
    'unnamed/TextToSpeechRepository.java': 'text-to-speech table of another version of the audio picker (TextToSpeechDbHelper, Recording, which no file holds); ' + NOCALL,
    'unnamed/TooltipRunnable.java': 'piece of FontFragment (font picker module), which no file holds',
    'unnamed/TraceTask.java': 'piece of ExportScreen, which no file holds',
    'unnamed/TrimCallback.java': 'transcoder listener for TrimVideoActivity (VideoTranscoder, which no file holds); the present TrimVideoActivity (written from its callers) exports with FFmpeg; ' + NOCALL,
    'unnamed/TrimmerDialogListener.java': 'cancel dialog of VideoTrimmerActivity; the present VideoTrimmerActivity (written from its callers) has no trimmer task; ' + NOCALL,
    'unnamed/TrimmerSeekListener.java': 'piece of K4LVideoTrimmer (com.ui.videotrimmer), which no file holds',
    'unnamed/VideoEditInfo.java': 'frame info of a video trimmer of another version (toString through a missing StringHelper); ' + NOCALL,
    'unnamed/VideoFrameSaver.java': 'RxJava frame saver for TrimVideoActivity; the present TrimVideoActivity (written from its callers) exports with FFmpeg; ' + NOCALL,
    'unnamed/VideoTrimListener.java': 'mp4composer listener for TrimVideoActivity (VideoComposer, which no file holds); the present TrimVideoActivity (written from its callers) exports with FFmpeg; ' + NOCALL,
    'unnamed/VideosChosenRunnable.java': 'piece of VideoPickerManager (a media picker library), which no file holds',
    'unnamed/ViewHolderClickListener.java': 'piece of FontAdapter (out)',
    'unnamed/WavDecoderFactory.java': 'audio decoder factory of a waveform library (DecoderFactory, WavDecoder), which no file holds; ' + NOCALL,
    'unnamed/OrientedImage.java': 'image model of a media picker library (OrientationTask, Orientation), which no file holds; ' + NOCALL,
    'unnamed/SessionState.java': 'parcelable editing session of another version (MediaItem2, MediaClip); ' + NOCALL,
    'unnamed/StateListener.java': 'abstract listener of another version (PathHolder, PathState, MetadataResult); ' + NOCALL,
    'unnamed/CaptureClickAdapter.java': 'piece of a camera library (com.cjt2325.cameralibrary CaptureLayout), which is not in the build; ' + NOCALL,
    'unnamed/BaseCoordinateAdjuster.java': 'coordinate adjuster pair of another version (CoordinateAdjuster); ' + NOCALL,
    'unnamed/ValuePair.java': 'pair of CoordinateAdjusters for BaseCoordinateAdjuster (out); ' + NOCALL,
    'unnamed/ItemOrderComparator.java': 'comparator for an ItemSorter/SortableItem, which no file holds; ' + NOCALL,
    'unnamed/SortKeyComparator.java': 'comparator for an ItemSorter/SortableItem, which no file holds; ' + NOCALL,
    'unnamed/SingletonHolder.java': 'mode holder of another version (ModeType); ' + NOCALL,
    'unnamed/ReadyNotifier.java': 'piece of a playback ListenerManager, which no file holds; ' + NOCALL,
    'unnamed/TargetRunnable.java': 'result runnable of a library whose ResultTarget/ResultHost no file holds; ' + NOCALL,
    'unnamed/ResultCallback2.java': 'callback interface over ResultEvent, which no file holds; ' + NOCALL,
    'unnamed/ContourFilterProgram.java': 'GL filter of a video filter library (mp4composer GlFilter), which is not in the build; the video filter tool uses the GlVideoView stand-in',
    'unnamed/MetadataLoader.java': 'mp4composer internal (composer engine runner); mp4composer is not in the build; ' + NOCALL,
    'unnamed/MediaTrackReader.java': 'MediaCodec transcoder internal (pass-through track copier; TrackProcessor, SampleMuxer); the transcoder is not in the build; ' + NOCALL,
    'unnamed/GifFrameRenderTask.java': 'android-gif-drawable internal (render task over GifDrawable2); the served library holds its own; ' + NOCALL,
    'unnamed/NativeLibFinder.java': 'ReLinker internal (APK library installer); the served relinker holds its own; ' + NOCALL,
    'unnamed/FileProcessor.java': 'Glide internal (Encoder interface over Options); the served Glide holds its own; ' + NOCALL,
}
GLIDE = {
    'ActiveResources': 'active resources', 'AppRequestManager': 'generated GlideRequests', 'AssetFileDescriptorFetcher': 'FileDescriptorAssetPathFetcher',
    'AssetStreamFetcher': 'StreamAssetPathFetcher', 'BitmapDrawableTransformation': 'DrawableTransformation', 'BitmapResource': 'BitmapResource',
    'ByteArrayPoolAdapter': 'GifBitmapProvider piece', 'ByteBufferBitmapDecoder': 'ByteBufferBitmapDecoder', 'ContextWrapperBase': 'GlideContext',
    'ExifOrientationStream': 'ExifOrientationStream', 'FileDescriptorOrientationReader': 'ImageHeaderParserUtils reader', 'GifHeaderParser': 'GifHeaderParser (gifdecoder)',
    'TreeNode': 'GifHeader (gifdecoder)', 'IdentityTransformation': 'UnitTranscoder', 'ImageRequestBuilder': 'generated GlideRequest', 'ImageRequestOptions': 'generated GlideOptions',
    'LocalUriFetcher': 'LocalUriFetcher', 'Option': 'Option', 'Options': 'Options', 'ParcelFileDescriptorAsset': 'FileDescriptorAssetPathFetcher',
    'ResourceCacheKey': 'ResourceCacheKey', 'RewindableStream': 'InputStreamRewinder', 'StreamToFileEncoder': 'StreamEncoder', 'UriLoader': 'UriLoader',
    'n40': 'GifDrawableTransformation', 'uy': 'ResourceDecoder piece', 'uz': 'DataFetcherGenerator.FetcherReadyCallback', 'v00': 'BitmapPoolAdapter',
    'PairedKeyMap': 'Jobs', 'HashCachedArrayMap': 'CachedHashCodeArrayMap', 'ResizeIfLargerTransform': 'bitmap transformation', 'EventQueueWorker': 'ActiveResources cleanup worker',
    'ResourceRequestListener': 'RequestListener (ImageModel, Target2, DataSource2 = GlideException, Target, DataSource; callers use the real RequestListener)',
}
for k, v in GLIDE.items():
    REASONS['unnamed/%s.java' % k] = 'copy of Glide\'s %s; the served glide 4.11.0 holds its own; %s' % (v, NOCALL)
REASONS['unnamed/ImageDiskCache.java'] = 'second copy of ImageDiskCacheFactory (DiskCacheLocation = CacheDirProvider), which the Glide module uses; ' + NOCALL
LOTTIE = ['AnimatableValue', 'AnimationUpdateListener', 'FloatKeyframeAnimation2', 'FloatKeyframeParser', 'FloatValueParser', 'GradientColorAdapter',
          'GradientColorEvaluator', 'IntegerKeyframeSource', 'KeyframesParser', 'PathDataParser', 'PathKeyframe', 'PathKeyframeAnimation', 'PathKeyframeAnimation2',
          'PointFAdapter', 'PointKeyframeAnimation', 'ScaledRoundReader', 'ShapeDataParser', 'ShapeFill', 'ShapeGroup', 'ShapeKeys', 'ShapePath', 'ShareKeys',
          'TransformKeyframeAnimation', 'ValueParser', 'ValueParserImpl', 'fq', 'fr', 'fs', 'FileCache', 'AppContextHolder', 'ConnectionErrorReader',
          'MessageLog', 'NameRegistry']
for k in LOTTIE:
    REASONS['unnamed/%s.java' % k] = 'Lottie internal (animations, parsers, network cache, logger); the served lottie 3.4.0 holds its own, package-private; ' + NOCALL
NET = {'ArrayJsonAdapter': 'Moshi', 'IterableWriter': 'Retrofit (parameter handler)', 'CallAdapterFactory': 'Retrofit', 'CallbackErrorRunnable': 'Retrofit',
       'ExecutorCallAdapterFactory': 'Retrofit', 'ExecutorCallback': 'Retrofit', 'ExecutorErrorRunnable': 'Retrofit', 'ExecutorResponseRunnable': 'Retrofit',
       'GsonRequestBodyConverter': 'Retrofit converter-gson', 'GsonResponseConverter': 'Retrofit converter-gson', 'ValueConverter': 'Retrofit (Converter)',
       'Platform': 'Retrofit', 'HttpResponseBody': 'OkHttp', 'StreamResetException': 'OkHttp (HTTP/2)', 'LookupTable': 'OkHttp (public suffix database)',
}
for k, v in NET.items():
    REASONS['unnamed/%s.java' % k] = '%s internal; the app makes its requests with Volley, and Retrofit and OkHttp are not in the build (only stand-ins of three Retrofit types for the Twitter stand-in); %s' % (v, NOCALL)
for k in ['InflaterSource', 'SocketTimeout']:
    REASONS['unnamed/%s.java' % k] = 'copy of an Okio internal; the served okio 1.17.4 holds its own; ' + NOCALL
REASONS['unnamed/HttpConnector.java'] = 'wants another class under the name HttpResult (a wrapper of the open connection; the present HttpResult is PRDownloader\'s error); ' + NOCALL
MP4 = ['AbstractBoxParser', 'AvcDecoderConfigurationRecord', 'ByteBufferDataSource', 'FileChannelReader', 'Mp4ByteWriter', 'ScalingList', 'ScalingMatrix',
       'SyncSampleEntry', 'SyncSampleEntry2', 'TencBox', 'JavaLogger', 'CachedNameResolver']
for k in MP4:
    REASONS['unnamed/%s.java' % k] = 'mp4parser internal (boxes, H.264 parameters, channels, logger); mp4parser is not in the build (the app runs its video work through FFmpeg); ' + NOCALL
ANDROIDX = {'AbstractToolbarView': 'appcompat AbsActionBarView', 'AccessibilityHeadingProperty': 'core ViewCompat accessor', 'AccessibilitySpan': 'core AccessibilityClickableSpanCompat',
            'ActionBarBackgroundDrawable': 'appcompat ActionBarBackgroundDrawable (reaches package-private fields)', 'AlertSetupRunnable': 'appcompat AlertController piece (package-private)',
            'AnchorPopupWindow': 'appcompat AppCompatPopupWindow', 'DialogItemClickListener': 'appcompat AlertController piece (package-private)',
            'FragmentAnimationCanceller': 'fragment FragmentAnim piece', 'FragmentHideListener': 'fragment FragmentManager piece (reaches package-private fields)',
            'FragmentStore': 'fragment FragmentStore', 'FragmentTransitionListener': 'fragment FragmentAnim piece', 'LocaleListWrapper': 'core LocaleListPlatformWrapper',
            'MenuDialogHelper': 'appcompat MenuDialogHelper', 'MenuItemAdapter': 'appcompat MenuAdapter', 'MenuWrapper': 'appcompat BaseMenuWrapper',
            'MutableLiveData': 'lifecycle MutableLiveData (reaches LiveData\'s private members)', 'NotificationAction': 'core NotificationCompat.Action',
            'PaneTitleProperty': 'core ViewCompat accessor', 'RectPositionComparator': 'customview FocusStrategy', 'SpringAnimator': 'dynamicanimation SpringForce',
            'TextDirectionHeuristics': 'core TextDirectionHeuristicsCompat', 'TintedConstantState': 'core WrappedDrawableState', 'TransitionNameSetter': 'fragment FragmentTransitionImpl piece',
            'TransitionRunnable': 'fragment FragmentTransition piece', 'FontFamilyTypefaceImpl': 'core TypefaceCompatApi21Impl', 'FontCallbackHolder': 'core FontsContractCompat piece',
            'KeyedCallbackDispatcher': 'core FontsContractCompat piece', 'TypefaceLoader': 'core FontsContractCompat piece', 'TypefaceLoader2': 'core TypefaceCompat',
            'LayoutCursorAdapter': 'cursoradapter ResourceCursorAdapter', 'LifecycleService': 'lifecycle-service LifecycleService', 'ActionQueue': 'lifecycle ServiceLifecycleDispatcher',
            'SimplePool': 'core Pools.SimplePool', 'SynchronizedPool': 'core Pools.SynchronizedPool', 'DependencyGraph': 'coordinatorlayout DirectedAcyclicGraph',
            'PlaybackSpeedProvider': 'library interface', 'EmptyLifecycleListener': 'library no-op listener', 'LocaleContextWrapper': 'locale context wrapper',
            'DiscardingScheduledExecutor': 'library executor (a decompiler\'s constructor marker)'}
for k, v in ANDROIDX.items():
    REASONS['unnamed/%s.java' % k] = 'copy of AndroidX/library internal (%s); the served library holds its own; %s' % (v, NOCALL)
BILLING = ['AcknowledgePurchaseCallable', 'BillingConnectRunnable', 'BillingQueryCallable', 'BillingReceiver', 'BillingResultReceiver', 'ResultDispatcher', 'SubscriptionQueryCallable']
for k in BILLING:
    REASONS['unnamed/%s.java' % k] = 'Play Billing library internal (service calls, receivers); the served billing 4.0.0 holds its own; ' + NOCALL
for k in ['DbOpenFailureMapper', 'DroppedEventsReader', 'SchedulingCriticalSection', 'ThrowingEncoder']:
    REASONS['unnamed/%s.java' % k] = 'Firebase DataTransport/encoders internal; the served library holds its own (package-private parts); ' + NOCALL
REASONS['unnamed/RemoteConfigFetcher.java'] = 'Firebase Remote Config internal; Remote Config is a stand-in (stubs/java/com/google/firebase/remoteconfig); ' + NOCALL
REASONS['unnamed/LogMessage.java'] = 'second copy of mobile-ffmpeg\'s LogMessage; the callers use com.arthenica.mobileffmpeg.LogMessage (stand-in)'
REASONS['unnamed/PathDataNode.java'] = 'copy of AndroidX core\'s PathParser.PathDataNode; the served core holds its own; ' + NOCALL
REASONS['unnamed/j6.java'] = 'ConstraintLayout solver internal (DimensionDependency; i6, r6, n6 = DependencyNode, WidgetRun, HorizontalWidgetRun); the served constraintlayout-solver 2.0.4 holds its own; ' + NOCALL
REASONS['unnamed/CachedNameResolver.java'] = 'AspectJ runtime internal (SignatureImpl, used by mp4parser); neither is in the build; ' + NOCALL
REASONS['unnamed/LocaleContextWrapper.java'] = 'locale context of another version (LocaleHelper, ArgumentChecks, which no file holds); ' + NOCALL
REASONS['unnamed/ResizeIfLargerTransform.java'] = 'Glide bitmap transformation of another version (BaseBitmapTransform, BitmapPool2 = BitmapTransformation, BitmapPool); ' + NOCALL
REASONS['unnamed/PlaybackSpeedProvider.java'] = 'library listener interface (BaseProvider), which no file holds; ' + NOCALL
REASONS['unnamed/EmptyLifecycleListener.java'] = 'no-op PlaybackSpeedProvider (out); ' + NOCALL
REASONS['unnamed/DiscardingScheduledExecutor.java'] = 'library executor that drops rejected tasks; its constructor takes a decompiler\'s marker class that no file holds; ' + NOCALL


def why(p, f):
    return '%s (%s)' % (REASONS[p], reason(f)) if p in REASONS else reason(f)


rows = sorted((os.path.relpath(f, 'src/main/java'), why(os.path.relpath(f, 'src/main/java'), f)) for f in excluded)
pom = open('pom.xml').read()
block = '\n'.join('            <exclude>%s</exclude>' % p for p, _ in rows)
pom = re.sub(r'(<!-- BEGIN excluded -->).*?(<!-- END excluded -->)',
             lambda m: m.group(1) + '\n' + block + '\n            ' + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
readme = open('README.md').read()
table = '\n'.join('| `%s` | %s |' % (p, r) for p, r in rows)
readme = re.sub(r'(<!-- BEGIN excluded -->).*?(<!-- END excluded -->)',
                lambda m: m.group(1) + '\n| file | why it is out of the build |\n|---|---|\n' + table + '\n' + m.group(2),
                readme, flags=re.S)
open('README.md', 'w').write(readme)
print('compiled %d of %d source files; %d out of the build' % (len(src) - len(excluded), len(src), len(excluded)))
