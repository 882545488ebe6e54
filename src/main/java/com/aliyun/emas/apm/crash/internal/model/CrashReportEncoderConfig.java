/*
 * Registers one field-by-field encoder for the crash report model and for each of its nested
 * parts. configure pairs every model interface and its matching Impl class with the same singleton
 * encoder instance. Each encoder's encode casts its two Object arguments and calls a typed method.
 * That method reads the model's getters in a fixed order and passes each result to the context,
 * paired with a descriptor. Descriptors are static constants created once at class initialization.
 * No encoder has instance fields, so each shared INSTANCE can be reused for every report.
 */
package com.aliyun.emas.apm.crash.internal.model;

import java.io.IOException;

/**
 * Holds only the registration table; the encoding logic lives in the nested encoder classes below,
 * one per model type.
 */
public final class CrashReportEncoderConfig implements ka.a_2 {
    /**
     * Single shared configurator; it carries no fields of its own, so one instance serves every
     * configure call.
     */
    public static final ka.a_2 INSTANCE = new CrashReportEncoderConfig();

    // Each report type is registered together with its implementation class, both sharing one encoder.
    @Override // ka.a_2
    public void configure(ka.b_2 config) {
        // Each model type needs two lines, one for its interface and one for its Impl class. A
        // type registered only one way has no entry here under the other class.
        config.a(CrashAnalysisReport.class, ReportEncoder.INSTANCE);
        config.a(CrashAnalysisReportImpl.class, ReportEncoder.INSTANCE);
        config.a(CrashAnalysisReport.Sdk.class, SdkEncoder.INSTANCE);
        config.a(SdkImpl.class, SdkEncoder.INSTANCE);
        config.a(CrashAnalysisReport.App.class, AppEncoder.INSTANCE);
        config.a(AppImpl.class, AppEncoder.INSTANCE);
        config.a(CrashAnalysisReport.Device.class, DeviceEncoder.INSTANCE);
        config.a(DeviceImpl.class, DeviceEncoder.INSTANCE);
        config.a(CrashAnalysisReport.User.class, UserEncoder.INSTANCE);
        config.a(UserImpl.class, UserEncoder.INSTANCE);
        config.a(CrashAnalysisReport.Network.class, NetworkEncoder.INSTANCE);
        config.a(NetworkImpl.class, NetworkEncoder.INSTANCE);
        config.a(CrashAnalysisReport.Session.class, SessionEncoder.INSTANCE);
        config.a(SessionImpl.class, SessionEncoder.INSTANCE);
        // Log and Event sit under Session, but they have their own encoders; SessionEncoder passes
        // its log and events values to the context as returned, without encoding their fields
        // itself.
        config.a(CrashAnalysisReport.Session.Log.class, LogEncoder.INSTANCE);
        config.a(SessionLogImpl.class, LogEncoder.INSTANCE);
        config.a(CrashAnalysisReport.Session.Event.class, EventEncoder.INSTANCE);
        config.a(SessionEventImpl.class, EventEncoder.INSTANCE);
        config.a(CrashAnalysisReport.Session.Event.Application.class, ApplicationEncoder.INSTANCE);
        config.a(EventApplicationImpl.class, ApplicationEncoder.INSTANCE);
        config.a(CrashAnalysisReport.Session.Event.Application.Execution.class, ExecutionEncoder.INSTANCE);
        config.a(ExecutionImpl.class, ExecutionEncoder.INSTANCE);
        config.a(CrashAnalysisReport.Session.Event.Application.Execution.Thread.class, ThreadEncoder.INSTANCE);
        config.a(ThreadImpl.class, ThreadEncoder.INSTANCE);
        config.a(CrashAnalysisReport.Session.Event.Application.Execution.Thread.Frame.class, FrameEncoder.INSTANCE);
        config.a(FrameImpl.class, FrameEncoder.INSTANCE);
        config.a(CrashAnalysisReport.Session.Event.Application.Execution.Exception.class, ExceptionEncoder.INSTANCE);
        config.a(ExecutionExceptionImpl.class, ExceptionEncoder.INSTANCE);
        // ApplicationExitInfo and its BuildIdMappingForArch entries are registered at the report
        // level, even though ExecutionEncoder is what passes an appExitInfo value to the context.
        config.a(CrashAnalysisReport.ApplicationExitInfo.class, ExitInfoEncoder.INSTANCE);
        config.a(ApplicationExitInfoImpl.class, ExitInfoEncoder.INSTANCE);
        config.a(CrashAnalysisReport.ApplicationExitInfo.BuildIdMappingForArch.class, BuildIdMappingEncoder.INSTANCE);
        config.a(BuildIdMappingForArchImpl.class, BuildIdMappingEncoder.INSTANCE);
        config.a(CrashAnalysisReport.FilesPayload.class, FilesPayloadEncoder.INSTANCE);
        config.a(FilesPayloadImpl.class, FilesPayloadEncoder.INSTANCE);
        config.a(CrashAnalysisReport.FilesPayload.File.class, FileEncoder.INSTANCE);
        config.a(FileImpl.class, FileEncoder.INSTANCE);
        config.a(CrashAnalysisReport.CustomAttribute.class, CustomAttributeEncoder.INSTANCE);
        config.a(CustomAttributeImpl.class, CustomAttributeEncoder.INSTANCE);
        config.a(CrashAnalysisReport.Session.Event.Application.ProcessDetails.class, ProcessDetailsEncoder.INSTANCE);
        config.a(ProcessDetailsImpl.class, ProcessDetailsEncoder.INSTANCE);
        // Session.Event.Device is a different type from the top-level Device registered above and
        // gets a different encoder (EventDeviceEncoder), so the two field sets must not be merged.
        config.a(CrashAnalysisReport.Session.Event.Device.class, EventDeviceEncoder.INSTANCE);
        config.a(EventDeviceImpl.class, EventDeviceEncoder.INSTANCE);
        config.a(CrashAnalysisReport.Session.Event.Memory.class, MemoryEncoder.INSTANCE);
        config.a(MemoryImpl.class, MemoryEncoder.INSTANCE);
        config.a(CrashAnalysisReport.Session.Event.RolloutsState.class, RolloutsStateEncoder.INSTANCE);
        config.a(RolloutsStateImpl.class, RolloutsStateEncoder.INSTANCE);
        config.a(CrashAnalysisReport.Session.Event.RolloutAssignment.class, RolloutAssignmentEncoder.INSTANCE);
        config.a(RolloutAssignmentImpl.class, RolloutAssignmentEncoder.INSTANCE);
        config.a(CrashAnalysisReport.Session.Event.RolloutAssignment.RolloutVariant.class, RolloutVariantEncoder.INSTANCE);
        config.a(RolloutVariantImpl.class, RolloutVariantEncoder.INSTANCE);
    }

    /**
     * Encodes the application part of an event: the execution state, the attribute collections,
     * the process details, the orientation, and the per-event user and network values.
     */
    public static final class ApplicationEncoder implements ja.e_2 {
        /**
         * Stateless singleton referenced from configure; every encoder class below follows this
         * same INSTANCE pattern.
         */
        public static final ApplicationEncoder INSTANCE = new ApplicationEncoder();
        /**
         * Each descriptor is built once, at class initialization, from its string literal. Only
         * the literal is passed on, so renaming the Java constant does not change what is handed
         * to the context.
         */
        public static final ja.d_2 execution = ja.d_2.b("execution");
        public static final ja.d_2 customAttributes = ja.d_2.b("customAttributes");
        public static final ja.d_2 internalKeys = ja.d_2.b("internalKeys");
        public static final ja.d_2 background = ja.d_2.b("background");
        public static final ja.d_2 currentProcessDetails = ja.d_2.b("currentProcessDetails");
        public static final ja.d_2 appProcessDetails = ja.d_2.b("appProcessDetails");
        public static final ja.d_2 uiOrientation = ja.d_2.b("uiOrientation");
        public static final ja.d_2 user = ja.d_2.b("user");
        public static final ja.d_2 network = ja.d_2.b("network");

        /**
         * Passes nine descriptor/value pairs in the order the constants are declared.
         * uiOrientation is the only field passed through context.f; the other eight go through
         * context.g. Nested values such as the execution or process details are passed as
         * returned, with no null check here.
         */
        public void encodeApplication(CrashAnalysisReport.Session.Event.Application application, ja.f_2 context) throws IOException {
            context.g(execution, application.getExecution());
            context.g(customAttributes, application.getCustomAttributes());
            context.g(internalKeys, application.getInternalKeys());
            context.g(background, application.getBackground());
            context.g(currentProcessDetails, application.getCurrentProcessDetails());
            context.g(appProcessDetails, application.getAppProcessDetails());
            context.f(uiOrientation, application.getUiOrientation());
            context.g(user, application.getUser());
            context.g(network, application.getNetwork());
        }

        @Override
        public void encode(Object value, Object context) throws IOException {
            encodeApplication((CrashAnalysisReport.Session.Event.Application) value, (ja.f_2) context);
        }
    }

    /**
     * Encodes the top-level app description: name, version, build, channel, the debuggable flag
     * and the development platform pair.
     */
    public static final class AppEncoder implements ja.e_2 {
        public static final AppEncoder INSTANCE = new AppEncoder();
        public static final ja.d_2 name = ja.d_2.b("name");
        public static final ja.d_2 version = ja.d_2.b("version");
        public static final ja.d_2 build = ja.d_2.b("build");
        public static final ja.d_2 channel = ja.d_2.b("channel");
        public static final ja.d_2 debuggable = ja.d_2.b("debuggable");
        public static final ja.d_2 developmentPlatform = ja.d_2.b("developmentPlatform");
        public static final ja.d_2 developmentPlatformVersion = ja.d_2.b("developmentPlatformVersion");

        /**
         * Seven pairs in declaration order. debuggable is the only one passed through context.b;
         * the rest go through context.g, so a change to debuggable's getter type may also need a
         * different context call.
         */
        public void encodeApp(CrashAnalysisReport.App app, ja.f_2 context) throws IOException {
            context.g(name, app.getName());
            context.g(version, app.getVersion());
            context.g(build, app.getBuild());
            context.g(channel, app.getChannel());
            context.b(debuggable, app.getDebuggable());
            context.g(developmentPlatform, app.getDevelopmentPlatform());
            context.g(developmentPlatformVersion, app.getDevelopmentPlatformVersion());
        }

        @Override
        public void encode(Object value, Object context) throws IOException {
            encodeApp((CrashAnalysisReport.App) value, (ja.f_2) context);
        }
    }

    /**
     * Encodes one arch/libraryName/buildId entry. ExitInfoEncoder hands the whole
     * getBuildIdMappingForArch() result to the context under its own descriptor, and the entry
     * type is registered against this encoder in configure.
     */
    public static final class BuildIdMappingEncoder implements ja.e_2 {
        public static final BuildIdMappingEncoder INSTANCE = new BuildIdMappingEncoder();
        public static final ja.d_2 arch = ja.d_2.b("arch");
        public static final ja.d_2 libraryName = ja.d_2.b("libraryName");
        public static final ja.d_2 buildId = ja.d_2.b("buildId");

        /**
         * Three string-style pairs, all passed through context.g in the order arch, libraryName,
         * buildId.
         */
        public void encodeBuildIdMapping(CrashAnalysisReport.ApplicationExitInfo.BuildIdMappingForArch buildIdMappingForArch, ja.f_2 context) throws IOException {
            context.g(arch, buildIdMappingForArch.getArch());
            context.g(libraryName, buildIdMappingForArch.getLibraryName());
            context.g(buildId, buildIdMappingForArch.getBuildId());
        }

        @Override
        public void encode(Object value, Object context) throws IOException {
            encodeBuildIdMapping((CrashAnalysisReport.ApplicationExitInfo.BuildIdMappingForArch) value, (ja.f_2) context);
        }
    }

    /**
     * Encodes a single key/value attribute pair.
     */
    public static final class CustomAttributeEncoder implements ja.e_2 {
        public static final CustomAttributeEncoder INSTANCE = new CustomAttributeEncoder();
        public static final ja.d_2 key = ja.d_2.b("key");
        /**
         * encodeCustomAttribute refers to this constant by the simple name value. encode names its
         * parameter object rather than value, so the parameter does not shadow this field there.
         */
        public static final ja.d_2 value = ja.d_2.b("value");

        /**
         * Both fields are passed through context.g, key first and then value; no check for null or
         * empty keys is made here.
         */
        public void encodeCustomAttribute(CrashAnalysisReport.CustomAttribute customAttribute, ja.f_2 context) throws IOException {
            context.g(key, customAttribute.getKey());
            context.g(value, customAttribute.getValue());
        }

        @Override
        public void encode(Object object, Object context) throws IOException {
            encodeCustomAttribute((CrashAnalysisReport.CustomAttribute) object, (ja.f_2) context);
        }
    }

    /**
     * Encodes the static device description sent at report level: hardware identity, OS and
     * locale, capacity figures and the simulator and jailbroken flags.
     */
    public static final class DeviceEncoder implements ja.e_2 {
        public static final DeviceEncoder INSTANCE = new DeviceEncoder();
        public static final ja.d_2 brand = ja.d_2.b("brand");
        public static final ja.d_2 model = ja.d_2.b("model");
        public static final ja.d_2 os = ja.d_2.b("os");
        public static final ja.d_2 version = ja.d_2.b("version");
        public static final ja.d_2 language = ja.d_2.b("language");
        public static final ja.d_2 resolution = ja.d_2.b("resolution");
        public static final ja.d_2 arch = ja.d_2.b("arch");
        public static final ja.d_2 cores = ja.d_2.b("cores");
        public static final ja.d_2 ram = ja.d_2.b("ram");
        public static final ja.d_2 diskSpace = ja.d_2.b("diskSpace");
        public static final ja.d_2 simulator = ja.d_2.b("simulator");
        public static final ja.d_2 state = ja.d_2.b("state");
        public static final ja.d_2 manufacturer = ja.d_2.b("manufacturer");
        public static final ja.d_2 modelClass = ja.d_2.b("modelClass");
        public static final ja.d_2 jailbroken = ja.d_2.b("jailbroken");

        /**
         * Fifteen pairs. arch, cores and state go through context.f, ram and diskSpace through
         * context.e, simulator and jailbroken through context.b, and the remaining eight through
         * context.g. Matching each getter to the right context method is the main thing to
         * preserve when editing.
         */
        public void encodeDevice(CrashAnalysisReport.Device device, ja.f_2 context) throws IOException {
            context.g(brand, device.getBrand());
            context.g(model, device.getModel());
            context.g(os, device.getOs());
            context.g(version, device.getVersion());
            context.g(language, device.getLanguage());
            context.g(resolution, device.getResolution());
            context.f(arch, device.getArch());
            context.f(cores, device.getCores());
            context.e(ram, device.getRam());
            context.e(diskSpace, device.getDiskSpace());
            context.b(simulator, device.isSimulator());
            context.f(state, device.getState());
            context.g(manufacturer, device.getManufacturer());
            context.g(modelClass, device.getModelClass());
            context.b(jailbroken, device.isJailbroken());
        }

        @Override
        public void encode(Object value, Object context) throws IOException {
            encodeDevice((CrashAnalysisReport.Device) value, (ja.f_2) context);
        }
    }

    /**
     * Encodes the per-event device snapshot: battery, proximity, orientation and the used RAM and
     * disk figures.
     */
    public static final class EventDeviceEncoder implements ja.e_2 {
        public static final EventDeviceEncoder INSTANCE = new EventDeviceEncoder();
        public static final ja.d_2 batteryLevel = ja.d_2.b("batteryLevel");
        public static final ja.d_2 batteryVelocity = ja.d_2.b("batteryVelocity");
        public static final ja.d_2 proximityOn = ja.d_2.b("proximityOn");
        public static final ja.d_2 orientation = ja.d_2.b("orientation");
        public static final ja.d_2 ramUsed = ja.d_2.b("ramUsed");
        public static final ja.d_2 diskUsed = ja.d_2.b("diskUsed");

        /**
         * batteryLevel goes through context.g while batteryVelocity and orientation go through
         * context.f, proximityOn through context.b, and ramUsed and diskUsed through context.e;
         * six pairs in all.
         */
        public void encodeEventDevice(CrashAnalysisReport.Session.Event.Device device, ja.f_2 context) throws IOException {
            context.g(batteryLevel, device.getBatteryLevel());
            context.f(batteryVelocity, device.getBatteryVelocity());
            context.b(proximityOn, device.isProximityOn());
            context.f(orientation, device.getOrientation());
            context.e(ramUsed, device.getRamUsed());
            context.e(diskUsed, device.getDiskUsed());
        }

        @Override
        public void encode(Object value, Object context) throws IOException {
            encodeEventDevice((CrashAnalysisReport.Session.Event.Device) value, (ja.f_2) context);
        }
    }

    /**
     * Encodes one session event: its timestamp and type, plus the nested app, device, memory,
     * logcat and rollouts values.
     */
    public static final class EventEncoder implements ja.e_2 {
        public static final EventEncoder INSTANCE = new EventEncoder();
        public static final ja.d_2 timestamp = ja.d_2.b("timestamp");
        public static final ja.d_2 type = ja.d_2.b("type");
        public static final ja.d_2 app = ja.d_2.b("app");
        public static final ja.d_2 device = ja.d_2.b("device");
        public static final ja.d_2 memory = ja.d_2.b("memory");
        public static final ja.d_2 logcat = ja.d_2.b("logcat");
        public static final ja.d_2 rollouts = ja.d_2.b("rollouts");

        /**
         * timestamp is the only field passed through context.e. The five nested values go through
         * context.g unchanged. Configure registers separate encoders for the Application, event
         * Device, Memory and RolloutsState types.
         */
        public void encodeEvent(CrashAnalysisReport.Session.Event event, ja.f_2 context) throws IOException {
            context.e(timestamp, event.getTimestamp());
            context.g(type, event.getType());
            context.g(app, event.getApp());
            context.g(device, event.getDevice());
            context.g(memory, event.getMemory());
            context.g(logcat, event.getLogcat());
            context.g(rollouts, event.getRollouts());
        }

        @Override
        public void encode(Object value, Object context) throws IOException {
            encodeEvent((CrashAnalysisReport.Session.Event) value, (ja.f_2) context);
        }
    }

    /**
     * Encodes one exception record with its type, reason, frames, the causedBy value and an
     * overflow count.
     */
    public static final class ExceptionEncoder implements ja.e_2 {
        public static final ExceptionEncoder INSTANCE = new ExceptionEncoder();
        public static final ja.d_2 type = ja.d_2.b("type");
        public static final ja.d_2 reason = ja.d_2.b("reason");
        public static final ja.d_2 frames = ja.d_2.b("frames");
        public static final ja.d_2 causedBy = ja.d_2.b("causedBy");
        public static final ja.d_2 overflowCount = ja.d_2.b("overflowCount");

        /**
         * causedBy is handed to the context as returned, and this method applies no depth limit to
         * it. overflowCount is the only field passed through context.f.
         */
        public void encodeException(CrashAnalysisReport.Session.Event.Application.Execution.Exception exception, ja.f_2 context) throws IOException {
            context.g(type, exception.getType());
            context.g(reason, exception.getReason());
            context.g(frames, exception.getFrames());
            context.g(causedBy, exception.getCausedBy());
            context.f(overflowCount, exception.getOverflowCount());
        }

        @Override
        public void encode(Object value, Object context) throws IOException {
            encodeException((CrashAnalysisReport.Session.Event.Application.Execution.Exception) value, (ja.f_2) context);
        }
    }

    /**
     * Encodes the execution block of an application event: threads, exception, exit info and the
     * native payload.
     */
    public static final class ExecutionEncoder implements ja.e_2 {
        public static final ExecutionEncoder INSTANCE = new ExecutionEncoder();
        public static final ja.d_2 threads = ja.d_2.b("threads");
        public static final ja.d_2 exception = ja.d_2.b("exception");
        public static final ja.d_2 appExitInfo = ja.d_2.b("appExitInfo");
        public static final ja.d_2 ndkPayload = ja.d_2.b("ndkPayload");

        /**
         * All four pairs go through context.g. Each value is passed as returned, so this method
         * imposes no rule that one of them must be present.
         */
        public void encodeExecution(CrashAnalysisReport.Session.Event.Application.Execution execution, ja.f_2 context) throws IOException {
            context.g(threads, execution.getThreads());
            context.g(exception, execution.getException());
            context.g(appExitInfo, execution.getAppExitInfo());
            context.g(ndkPayload, execution.getNdkPayload());
        }

        @Override
        public void encode(Object value, Object context) throws IOException {
            encodeExecution((CrashAnalysisReport.Session.Event.Application.Execution) value, (ja.f_2) context);
        }
    }

    /**
     * Encodes the process-exit record: process identity, exit reason and importance, memory
     * figures, timestamp, trace file and the per-arch build id mappings.
     */
    public static final class ExitInfoEncoder implements ja.e_2 {
        public static final ExitInfoEncoder INSTANCE = new ExitInfoEncoder();
        public static final ja.d_2 pid = ja.d_2.b("pid");
        public static final ja.d_2 processName = ja.d_2.b("processName");
        public static final ja.d_2 reasonCode = ja.d_2.b("reasonCode");
        public static final ja.d_2 importance = ja.d_2.b("importance");
        public static final ja.d_2 pss = ja.d_2.b("pss");
        public static final ja.d_2 rss = ja.d_2.b("rss");
        /**
         * This timestamp constant is separate from EventEncoder's constant of the same name; each
         * encoder owns its own descriptors, so equal literals in different classes share no object
         * here.
         */
        public static final ja.d_2 timestamp = ja.d_2.b("timestamp");
        public static final ja.d_2 traceFile = ja.d_2.b("traceFile");
        public static final ja.d_2 buildIdMappingForArch = ja.d_2.b("buildIdMappingForArch");

        /**
         * pid, reasonCode and importance go through context.f; pss, rss and timestamp through
         * context.e; processName, traceFile and buildIdMappingForArch through context.g. Nine
         * pairs in declaration order.
         */
        public void encodeExitInfo(CrashAnalysisReport.ApplicationExitInfo applicationExitInfo, ja.f_2 context) throws IOException {
            context.f(pid, applicationExitInfo.getPid());
            context.g(processName, applicationExitInfo.getProcessName());
            context.f(reasonCode, applicationExitInfo.getReasonCode());
            context.f(importance, applicationExitInfo.getImportance());
            context.e(pss, applicationExitInfo.getPss());
            context.e(rss, applicationExitInfo.getRss());
            context.e(timestamp, applicationExitInfo.getTimestamp());
            context.g(traceFile, applicationExitInfo.getTraceFile());
            context.g(buildIdMappingForArch, applicationExitInfo.getBuildIdMappingForArch());
        }

        @Override
        public void encode(Object value, Object context) throws IOException {
            encodeExitInfo((CrashAnalysisReport.ApplicationExitInfo) value, (ja.f_2) context);
        }
    }

    /**
     * Encodes one file entry as its filename and contents.
     */
    public static final class FileEncoder implements ja.e_2 {
        public static final FileEncoder INSTANCE = new FileEncoder();
        public static final ja.d_2 filename = ja.d_2.b("filename");
        public static final ja.d_2 contents = ja.d_2.b("contents");

        /**
         * Both pairs go through context.g; contents is passed as returned, with no size check or
         * copy here.
         */
        public void encodeFile(CrashAnalysisReport.FilesPayload.File file, ja.f_2 context) throws IOException {
            context.g(filename, file.getFilename());
            context.g(contents, file.getContents());
        }

        @Override
        public void encode(Object value, Object context) throws IOException {
            encodeFile((CrashAnalysisReport.FilesPayload.File) value, (ja.f_2) context);
        }
    }

    /**
     * Encodes a file bundle: the files value and an orgId.
     */
    public static final class FilesPayloadEncoder implements ja.e_2 {
        public static final FilesPayloadEncoder INSTANCE = new FilesPayloadEncoder();
        public static final ja.d_2 files = ja.d_2.b("files");
        public static final ja.d_2 orgId = ja.d_2.b("orgId");

        /**
         * files is handed over whole; each entry's type is registered against FileEncoder in
         * configure.
         */
        public void encodeFilesPayload(CrashAnalysisReport.FilesPayload filesPayload, ja.f_2 context) throws IOException {
            context.g(files, filesPayload.getFiles());
            context.g(orgId, filesPayload.getOrgId());
        }

        @Override
        public void encode(Object value, Object context) throws IOException {
            encodeFilesPayload((CrashAnalysisReport.FilesPayload) value, (ja.f_2) context);
        }
    }

    /**
     * Encodes one stack frame: pc, symbol, file, offset and importance.
     */
    public static final class FrameEncoder implements ja.e_2 {
        public static final FrameEncoder INSTANCE = new FrameEncoder();
        public static final ja.d_2 pc = ja.d_2.b("pc");
        public static final ja.d_2 symbol = ja.d_2.b("symbol");
        public static final ja.d_2 file = ja.d_2.b("file");
        public static final ja.d_2 offset = ja.d_2.b("offset");
        public static final ja.d_2 importance = ja.d_2.b("importance");

        /**
         * pc and offset go through context.e, importance through context.f, and symbol and file
         * through context.g.
         */
        public void encodeFrame(CrashAnalysisReport.Session.Event.Application.Execution.Thread.Frame frame, ja.f_2 context) throws IOException {
            context.e(pc, frame.getPc());
            context.g(symbol, frame.getSymbol());
            context.g(file, frame.getFile());
            context.e(offset, frame.getOffset());
            context.f(importance, frame.getImportance());
        }

        @Override
        public void encode(Object value, Object context) throws IOException {
            encodeFrame((CrashAnalysisReport.Session.Event.Application.Execution.Thread.Frame) value, (ja.f_2) context);
        }
    }

    /**
     * Encodes a session log entry; its content is the only field.
     */
    public static final class LogEncoder implements ja.e_2 {
        public static final LogEncoder INSTANCE = new LogEncoder();
        public static final ja.d_2 content = ja.d_2.b("content");

        /**
         * One pair via context.g; an empty or null content is passed on unchanged.
         */
        public void encodeLog(CrashAnalysisReport.Session.Log log, ja.f_2 context) throws IOException {
            context.g(content, log.getContent());
        }

        @Override
        public void encode(Object value, Object context) throws IOException {
            encodeLog((CrashAnalysisReport.Session.Log) value, (ja.f_2) context);
        }
    }

    /**
     * Encodes the memory snapshot of an event: Dalvik, native and other breakdowns, the memoryStat
     * value and the totals.
     */
    public static final class MemoryEncoder implements ja.e_2 {
        public static final MemoryEncoder INSTANCE = new MemoryEncoder();
        public static final ja.d_2 dalvikPrivateDirty = ja.d_2.b("dalvikPrivateDirty");
        public static final ja.d_2 dalvikPss = ja.d_2.b("dalvikPss");
        public static final ja.d_2 dalvikSharedDirty = ja.d_2.b("dalvikSharedDirty");
        public static final ja.d_2 nativePrivateDirty = ja.d_2.b("nativePrivateDirty");
        public static final ja.d_2 nativePss = ja.d_2.b("nativePss");
        public static final ja.d_2 nativeSharedDirty = ja.d_2.b("nativeSharedDirty");
        public static final ja.d_2 otherPrivateDirty = ja.d_2.b("otherPrivateDirty");
        public static final ja.d_2 otherPss = ja.d_2.b("otherPss");
        public static final ja.d_2 otherSharedDirty = ja.d_2.b("otherSharedDirty");
        public static final ja.d_2 memoryStat = ja.d_2.b("memoryStat");
        public static final ja.d_2 totalSwappablePss = ja.d_2.b("totalSwappablePss");
        public static final ja.d_2 totalSharedDirty = ja.d_2.b("totalSharedDirty");
        public static final ja.d_2 totalSharedClean = ja.d_2.b("totalSharedClean");
        public static final ja.d_2 totalPss = ja.d_2.b("totalPss");
        public static final ja.d_2 totalPrivateDirty = ja.d_2.b("totalPrivateDirty");
        public static final ja.d_2 totalPrivateClean = ja.d_2.b("totalPrivateClean");

        /**
         * Sixteen pairs. memoryStat is the only one passed through context.g; the other fifteen go
         * through context.f, so a change to any figure's getter type must keep the context call in
         * step.
         */
        public void encodeMemory(CrashAnalysisReport.Session.Event.Memory memory, ja.f_2 context) throws IOException {
            context.f(dalvikPrivateDirty, memory.getDalvikPrivateDirty());
            context.f(dalvikPss, memory.getDalvikPss());
            context.f(dalvikSharedDirty, memory.getDalvikSharedDirty());
            context.f(nativePrivateDirty, memory.getNativePrivateDirty());
            context.f(nativePss, memory.getNativePss());
            context.f(nativeSharedDirty, memory.getNativeSharedDirty());
            context.f(otherPrivateDirty, memory.getOtherPrivateDirty());
            context.f(otherPss, memory.getOtherPss());
            context.f(otherSharedDirty, memory.getOtherSharedDirty());
            context.g(memoryStat, memory.getMemoryStat());
            context.f(totalSwappablePss, memory.getTotalSwappablePss());
            context.f(totalSharedDirty, memory.getTotalSharedDirty());
            context.f(totalSharedClean, memory.getTotalSharedClean());
            context.f(totalPss, memory.getTotalPss());
            context.f(totalPrivateDirty, memory.getTotalPrivateDirty());
            context.f(totalPrivateClean, memory.getTotalPrivateClean());
        }

        @Override
        public void encode(Object value, Object context) throws IOException {
            encodeMemory((CrashAnalysisReport.Session.Event.Memory) value, (ja.f_2) context);
        }
    }

    /**
     * Encodes network details as a carrier and an access value.
     */
    public static final class NetworkEncoder implements ja.e_2 {
        public static final NetworkEncoder INSTANCE = new NetworkEncoder();
        public static final ja.d_2 carrier = ja.d_2.b("carrier");
        public static final ja.d_2 access = ja.d_2.b("access");

        /**
         * Both pairs go through context.g. ReportEncoder and ApplicationEncoder each pass a
         * network value under their own network descriptor.
         */
        public void encodeNetwork(CrashAnalysisReport.Network network, ja.f_2 context) throws IOException {
            context.g(carrier, network.getCarrier());
            context.g(access, network.getAccess());
        }

        @Override
        public void encode(Object value, Object context) throws IOException {
            encodeNetwork((CrashAnalysisReport.Network) value, (ja.f_2) context);
        }
    }

    /**
     * Encodes one process description: name, pid, importance and whether it is the default
     * process.
     */
    public static final class ProcessDetailsEncoder implements ja.e_2 {
        public static final ProcessDetailsEncoder INSTANCE = new ProcessDetailsEncoder();
        public static final ja.d_2 processName = ja.d_2.b("processName");
        public static final ja.d_2 pid = ja.d_2.b("pid");
        public static final ja.d_2 importance = ja.d_2.b("importance");
        public static final ja.d_2 defaultProcess = ja.d_2.b("defaultProcess");

        /**
         * processName through context.g, pid and importance through context.f, and defaultProcess
         * through context.b. ApplicationEncoder uses this shape for both currentProcessDetails and
         * appProcessDetails.
         */
        public void encodeProcessDetails(CrashAnalysisReport.Session.Event.Application.ProcessDetails processDetails, ja.f_2 context) throws IOException {
            context.g(processName, processDetails.getProcessName());
            context.f(pid, processDetails.getPid());
            context.f(importance, processDetails.getImportance());
            context.b(defaultProcess, processDetails.isDefaultProcess());
        }

        @Override
        public void encode(Object value, Object context) throws IOException {
            encodeProcessDetails((CrashAnalysisReport.Session.Event.Application.ProcessDetails) value, (ja.f_2) context);
        }
    }

    /**
     * Encodes the report root: identifiers, the sdk, app, device, user and network parts, the
     * event and client times, the payload and the sample rate.
     */
    public static final class ReportEncoder implements ja.e_2 {
        public static final ReportEncoder INSTANCE = new ReportEncoder();
        public static final ja.d_2 protocolVersion = ja.d_2.b("protocolVersion");
        public static final ja.d_2 platform = ja.d_2.b("platform");
        public static final ja.d_2 eventId = ja.d_2.b("eventId");
        public static final ja.d_2 utdid = ja.d_2.b("utdid");
        public static final ja.d_2 sessionId = ja.d_2.b("sessionId");
        public static final ja.d_2 uuid = ja.d_2.b("uuid");
        public static final ja.d_2 sdk = ja.d_2.b("sdk");
        public static final ja.d_2 app = ja.d_2.b("app");
        public static final ja.d_2 device = ja.d_2.b("device");
        public static final ja.d_2 user = ja.d_2.b("user");
        public static final ja.d_2 network = ja.d_2.b("network");
        public static final ja.d_2 eventTime = ja.d_2.b("eventTime");
        public static final ja.d_2 clientTime = ja.d_2.b("clientTime");
        public static final ja.d_2 payload = ja.d_2.b("payload");
        public static final ja.d_2 sampleRate = ja.d_2.b("sampleRate");

        /**
         * Fifteen pairs. sampleRate is the only field passed through context.d. The other
         * fourteen, including eventTime and clientTime, go through context.g, unlike the
         * timestamps in other encoders, which go through context.e.
         */
        public void encodeReport(CrashAnalysisReport crashAnalysisReport, ja.f_2 context) throws IOException {
            context.g(protocolVersion, crashAnalysisReport.getProtocolVersion());
            context.g(platform, crashAnalysisReport.getPlatform());
            context.g(eventId, crashAnalysisReport.getEventId());
            context.g(utdid, crashAnalysisReport.getUtdid());
            context.g(sessionId, crashAnalysisReport.getSessionId());
            context.g(uuid, crashAnalysisReport.getUuid());
            context.g(sdk, crashAnalysisReport.getSdk());
            context.g(app, crashAnalysisReport.getApp());
            context.g(device, crashAnalysisReport.getDevice());
            context.g(user, crashAnalysisReport.getUser());
            context.g(network, crashAnalysisReport.getNetwork());
            context.g(eventTime, crashAnalysisReport.getEventTime());
            context.g(clientTime, crashAnalysisReport.getClientTime());
            context.g(payload, crashAnalysisReport.getPayload());
            context.d(sampleRate, crashAnalysisReport.getSampleRate());
        }

        @Override
        public void encode(Object value, Object context) throws IOException {
            encodeReport((CrashAnalysisReport) value, (ja.f_2) context);
        }
    }

    /**
     * Encodes one rollout assignment: the variant, the parameter key and value, and the template
     * version.
     */
    public static final class RolloutAssignmentEncoder implements ja.e_2 {
        public static final RolloutAssignmentEncoder INSTANCE = new RolloutAssignmentEncoder();
        public static final ja.d_2 rolloutVariant = ja.d_2.b("rolloutVariant");
        public static final ja.d_2 parameterKey = ja.d_2.b("parameterKey");
        public static final ja.d_2 parameterValue = ja.d_2.b("parameterValue");
        public static final ja.d_2 templateVersion = ja.d_2.b("templateVersion");

        /**
         * rolloutVariant is passed whole; its type is registered against RolloutVariantEncoder.
         * templateVersion is the only pair passed through context.e.
         */
        public void encodeRolloutAssignment(CrashAnalysisReport.Session.Event.RolloutAssignment rolloutAssignment, ja.f_2 context) throws IOException {
            context.g(rolloutVariant, rolloutAssignment.getRolloutVariant());
            context.g(parameterKey, rolloutAssignment.getParameterKey());
            context.g(parameterValue, rolloutAssignment.getParameterValue());
            context.e(templateVersion, rolloutAssignment.getTemplateVersion());
        }

        @Override
        public void encode(Object value, Object context) throws IOException {
            encodeRolloutAssignment((CrashAnalysisReport.Session.Event.RolloutAssignment) value, (ja.f_2) context);
        }
    }

    /**
     * Encodes a rollout variant as its rolloutId and variantId.
     */
    public static final class RolloutVariantEncoder implements ja.e_2 {
        public static final RolloutVariantEncoder INSTANCE = new RolloutVariantEncoder();
        public static final ja.d_2 rolloutId = ja.d_2.b("rolloutId");
        public static final ja.d_2 variantId = ja.d_2.b("variantId");

        /**
         * Both pairs go through context.g, rolloutId first.
         */
        public void encodeRolloutVariant(CrashAnalysisReport.Session.Event.RolloutAssignment.RolloutVariant rolloutVariant, ja.f_2 context) throws IOException {
            context.g(rolloutId, rolloutVariant.getRolloutId());
            context.g(variantId, rolloutVariant.getVariantId());
        }

        @Override
        public void encode(Object value, Object context) throws IOException {
            encodeRolloutVariant((CrashAnalysisReport.Session.Event.RolloutAssignment.RolloutVariant) value, (ja.f_2) context);
        }
    }

    /**
     * Encodes the rollouts state of an event as a single assignments value.
     */
    public static final class RolloutsStateEncoder implements ja.e_2 {
        public static final RolloutsStateEncoder INSTANCE = new RolloutsStateEncoder();
        /**
         * The literal here is assignments, although the getter used below is
         * getRolloutAssignments; the getter name does not set this string.
         */
        public static final ja.d_2 assignments = ja.d_2.b("assignments");

        /**
         * The assignments value is passed whole; each entry's type is registered against
         * RolloutAssignmentEncoder in configure.
         */
        public void encodeRolloutsState(CrashAnalysisReport.Session.Event.RolloutsState rolloutsState, ja.f_2 context) throws IOException {
            context.g(assignments, rolloutsState.getRolloutAssignments());
        }

        @Override
        public void encode(Object value, Object context) throws IOException {
            encodeRolloutsState((CrashAnalysisReport.Session.Event.RolloutsState) value, (ja.f_2) context);
        }
    }

    /**
     * Encodes the SDK identity as a name and version.
     */
    public static final class SdkEncoder implements ja.e_2 {
        public static final SdkEncoder INSTANCE = new SdkEncoder();
        public static final ja.d_2 name = ja.d_2.b("name");
        public static final ja.d_2 version = ja.d_2.b("version");

        /**
         * Two pairs through context.g, name before version.
         */
        public void encodeSdk(CrashAnalysisReport.Sdk sdk, ja.f_2 context) throws IOException {
            context.g(name, sdk.getName());
            context.g(version, sdk.getVersion());
        }

        @Override
        public void encode(Object value, Object context) throws IOException {
            encodeSdk((CrashAnalysisReport.Sdk) value, (ja.f_2) context);
        }
    }

    /**
     * Encodes a session: identifier, start and end times, the crashed flag, the log, and the
     * events.
     */
    public static final class SessionEncoder implements ja.e_2 {
        public static final SessionEncoder INSTANCE = new SessionEncoder();
        public static final ja.d_2 identifier = ja.d_2.b("identifier");
        public static final ja.d_2 startedAt = ja.d_2.b("startedAt");
        public static final ja.d_2 endedAt = ja.d_2.b("endedAt");
        public static final ja.d_2 crashed = ja.d_2.b("crashed");
        public static final ja.d_2 log = ja.d_2.b("log");
        public static final ja.d_2 events = ja.d_2.b("events");

        /**
         * identifier takes getIdentifierUtf8Bytes() rather than a getter named after the field.
         * startedAt goes through context.e, while endedAt goes through context.g. crashed is the
         * only pair passed through context.b.
         */
        public void encodeSession(CrashAnalysisReport.Session session, ja.f_2 context) throws IOException {
            context.g(identifier, session.getIdentifierUtf8Bytes());
            context.e(startedAt, session.getStartedAt());
            context.g(endedAt, session.getEndedAt());
            context.b(crashed, session.isCrashed());
            context.g(log, session.getLog());
            context.g(events, session.getEvents());
        }

        @Override
        public void encode(Object value, Object context) throws IOException {
            encodeSession((CrashAnalysisReport.Session) value, (ja.f_2) context);
        }
    }

    /**
     * Encodes one thread as its name, importance and frames.
     */
    public static final class ThreadEncoder implements ja.e_2 {
        public static final ThreadEncoder INSTANCE = new ThreadEncoder();
        public static final ja.d_2 name = ja.d_2.b("name");
        public static final ja.d_2 importance = ja.d_2.b("importance");
        public static final ja.d_2 frames = ja.d_2.b("frames");

        /**
         * importance goes through context.f. frames is passed whole, and the frame type is
         * registered against FrameEncoder.
         */
        public void encodeThread(CrashAnalysisReport.Session.Event.Application.Execution.Thread thread, ja.f_2 context) throws IOException {
            context.g(name, thread.getName());
            context.f(importance, thread.getImportance());
            context.g(frames, thread.getFrames());
        }

        @Override
        public void encode(Object value, Object context) throws IOException {
            encodeThread((CrashAnalysisReport.Session.Event.Application.Execution.Thread) value, (ja.f_2) context);
        }
    }

    /**
     * Encodes user identity as an id and a nick.
     */
    public static final class UserEncoder implements ja.e_2 {
        public static final UserEncoder INSTANCE = new UserEncoder();
        public static final ja.d_2 id = ja.d_2.b("id");
        public static final ja.d_2 nick = ja.d_2.b("nick");

        /**
         * Two pairs through context.g, id first; null or empty values are passed on unchanged.
         */
        public void encodeUser(CrashAnalysisReport.User user, ja.f_2 context) throws IOException {
            context.g(id, user.getId());
            context.g(nick, user.getNick());
        }

        @Override
        public void encode(Object value, Object context) throws IOException {
            encodeUser((CrashAnalysisReport.User) value, (ja.f_2) context);
        }
    }
}
