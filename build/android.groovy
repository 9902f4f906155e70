// build/android.groovy -- run by gmavenplus-plugin (goal execute) in phase 'initialize'.
//
// Maven resolves AAR dependencies (<type>aar</type>) but puts none of them on a class path.
// This script, run once per build after Maven has resolved the project's dependencies:
//   1. unpacks every resolved AAR (direct and transitive, any scope) to target/aar/<artifactId>/
//      (skipped when the same .aar was unpacked before), rewriting the few aapt2-only constructs
//      that Debian's aapt1 rejects (see FIXUPS below);
//   2. re-points each AAR artifact at its classes.jar and gives it a "jar" handler, so the
//      compile (kotlinc, javac) and test (surefire) class paths include it; jars under an
//      AAR's libs/ are added as extra artifacts of the same scope. Maven resolves a project's
//      dependencies once per build, so the later mojos see these same (changed) artifacts;
//   3. checks every AAR's own POM: a dependency it names that is missing from the build
//      (POMs that omit <type>aar</type> need it listed by hand) or that Maven resolved to a
//      LOWER version (Maven's nearest-wins; Gradle would take the highest) is reported;
//      -Dandroid.strict=true turns those reports into a build failure;
//   4. runs Debian's aapt over the app's manifest, res/ and assets/ plus every AAR's res/ and
//      assets/, writing the app's R.java (all symbols) and one R.java per library package (the
//      symbols of its R.txt) to target/generated-sources/r -- rewritten only when changed, so
//      javac's stale check is not tripped -- and the linked resources to target/resources.ap_;
//      skipped when no input changed;
//   5. applies build/compile-excludes.txt to kotlinc and javac (-Dall: no excludes);
//   6. writes com/android/tools/test_config.properties (a generated test resource) that tells
//      Robolectric where the resource APK and the manifest are and what the app's package is.
// Settings (pom properties, or -D): aapt, android.framework.res, android.manifest, android.res,
// android.assets, android.aapt.maxApi, android.aapt.args, android.excludes, android.strict, all.

import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.versioning.ComparableVersion
import org.apache.maven.model.Resource

import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.security.MessageDigest
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

def P = project.properties
def prop = { String k, String dflt -> (session.userProperties[k] ?: P[k] ?: dflt) as String }
File base = project.basedir
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aar')
aarRoot.mkdirs()
boolean strict = Boolean.parseBoolean(prop('android.strict', 'false'))

// ---------------------------------------------------------------- 1 + 2: AARs on the class path
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.extension = 'jar'
jarHandler.language = 'java'
jarHandler.addedToClasspath = true

def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { zf ->
        String root = dir.canonicalPath + File.separator
        zf.entries().each { e ->
            File out = new File(dir, e.name)
            if (!out.canonicalPath.startsWith(root)) throw new IllegalStateException("unsafe entry ${e.name} in ${zip}")
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { ins -> Files.copy(ins, out.toPath(), StandardCopyOption.REPLACE_EXISTING) }
        }
    }
}

// FIXUPS. Debian's aapt is aapt1 (Android 10). Library res/ written for aapt2 may need small rewrites:
//  - <attr name="android:alpha" format="float"/> inside a <declare-styleable> (constraintlayout 2.x):
//    aapt1 takes a format on a framework attr as a second definition ("already been defined");
//    the format is redundant there, so drop it.
//  - <id name="x"/> (lifecycle 2.3, savedstate 1.1): aapt2 shorthand; aapt1 wants <item type="id" name="x"/>.
//  - app:checkedButton="@id/x" before android:id="@+id/x" in a layout (material 1.6): aapt1 resolves in
//    file order and fails ("No resource found"); "@+id/x" declares it on the spot, so rewrite @id/ to @+id/
//    in every non-values XML of a library.
//  - <dimen name="x">30%</dimen> (material 1.6): aapt1 allows no fraction in <dimen>; write it as
//    <item name="x" type="dimen" format="fraction">30%</item>.
//  - res/*-v30.. dirs (material 1.6 values-v31: @android:color/system_neutral1_1000): the framework-res
//    aapt links against (Debian: API 29) lacks those ids, so a library's dirs for API levels above
//    it are dropped (property android.aapt.maxApi, default 29). At run time the app then uses the
//    resources it would use on API 29 (for material 1.6 only its Material 3 dynamic colours).
FIXUPS_VERSION = '9'
int maxApi = prop('android.aapt.maxApi', '29') as int
def fixRes = { File res ->
    if (!res.directory) return
    res.listFiles().findAll { it.directory }.each { d ->
        def v = (d.name =~ /-v(\d+)(?:-|$)/)
        if (v.find() && (v.group(1) as int) > maxApi) {
            log.info("android: dropping ${d} (API ${v.group(1)} > ${maxApi})")
            d.deleteDir()
        }
    }
    res.listFiles().findAll { it.directory && !it.name.startsWith('values') }.each { d ->
        d.listFiles().findAll { it.name.endsWith('.xml') }.each { f ->
            String t = f.getText('UTF-8')
            String u = t.replace('"@id/', '"@+id/')
            if (u != t) f.setText(u, 'UTF-8')
        }
    }
    res.listFiles().findAll { it.directory && it.name.startsWith('values') }.each { d ->
        d.listFiles().findAll { it.name.endsWith('.xml') }.each { f ->
            String t = f.getText('UTF-8')
            String u = t.replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*\/>/, '<attr name="$1"/>')
                        .replaceAll(/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*\/>/, '<attr name="$1"/>')
                        .replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                        .replaceAll(/<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
            if (u != t) f.setText(u, 'UTF-8')
        }
    }
}

// Some AARs (SmartRefreshLayout 2.0.x) are built against the support library and left for Gradle's
// jetifier to rewrite; Maven has none. Their classes.jar gets the same renames for the support classes
// they name (the rest of a jar is copied as it is). Some (the WeChat SDK) hold Java 7 class files
// without stack map frames, which Android never checks but a JVM rejects (VerifyError): such a class
// (Java 7, with no invokedynamic) is marked Java 6, which the JVM verifies without frames.
def JETIFY = [
    'android/support/annotation/'                              : 'androidx/annotation/',
    'android/support/design/widget/AppBarLayout'               : 'com/google/android/material/appbar/AppBarLayout',
    'android/support/design/widget/CoordinatorLayout'          : 'androidx/coordinatorlayout/widget/CoordinatorLayout',
    'android/support/v4/content/ContextCompat'                 : 'androidx/core/content/ContextCompat',
    'android/support/v4/app/Fragment'                          : 'androidx/fragment/app/Fragment',
    'android/support/v4/app/FragmentActivity'                  : 'androidx/fragment/app/FragmentActivity',
    'android/support/v4/app/FragmentManager'                   : 'androidx/fragment/app/FragmentManager',
    'android/support/v4/view/ViewPager'                        : 'androidx/viewpager/widget/ViewPager',
    'android/support/v4/view/'                                 : 'androidx/core/view/',
    'android/support/v4/widget/NestedScrollView'               : 'androidx/core/widget/NestedScrollView',
    'android/support/v7/widget/RecyclerView'                   : 'androidx/recyclerview/widget/RecyclerView',
]
def jetify = { File jar ->
    def remapper = new org.objectweb.asm.commons.Remapper() {
        @Override
        String map(String name) {
            def e = JETIFY.find { k, v -> k.endsWith('/') ? name.startsWith(k) : (name == k || name.startsWith(k + '$')) }
            e ? e.value + name.substring(e.key.length()) : name
        }
    }
    File tmp = new File(jar.path + '.tmp')
    boolean changed = false
    new ZipFile(jar).withCloseable { zf ->
        new ZipOutputStream(new FileOutputStream(tmp)).withCloseable { out ->
            zf.entries().each { e ->
                byte[] b = zf.getInputStream(e).bytes
                String text = e.name.endsWith('.class') ? new String(b, 'ISO-8859-1') : ''
                if (b.length > 8 && (b[7] & 0xff) == 51 && text && !text.contains('StackMapTable') && !text.contains('BootstrapMethods')) {
                    b[6] = 0; b[7] = 50; changed = true
                }
                if (text.contains('android/support/')) {
                    def w = new org.objectweb.asm.ClassWriter(0)
                    new org.objectweb.asm.ClassReader(b).accept(new org.objectweb.asm.commons.ClassRemapper(w, remapper), 0)
                    byte[] nb = w.toByteArray()
                    if (!Arrays.equals(nb, b)) { b = nb; changed = true }
                }
                out.putNextEntry(new java.util.zip.ZipEntry(e.name))
                out.write(b)
                out.closeEntry()
            }
        }
    }
    if (changed) { jar.delete(); tmp.renameTo(jar); log.info("android: rewrote ${jar}") } else tmp.delete()
}

def libs = []            // [artifact, dir, pkg, pom]
def seenIds = [:]
def extraArtifacts = []
def all = new LinkedHashSet(project.artifacts)   // the mojo asks for test scope: every resolved artifact
all.findAll { it.type == 'aar' }.each { a ->
    String dirName = seenIds[a.artifactId] ? "${a.groupId}.${a.artifactId}" : a.artifactId   // two AARs named "library"
    seenIds[a.artifactId] = a.id
    File aarFile = a.file
    File dir = new File(aarRoot, dirName)
    File stamp = new File(dir, '.unpacked-from')
    String stampText = aarFile.absolutePath + '|fixups=' + FIXUPS_VERSION
    if (!stamp.file || stamp.text != stampText) {
        dir.deleteDir()
        dir.mkdirs()
        unzip(aarFile, dir)
        fixRes(new File(dir, 'res'))
        if (new File(dir, 'classes.jar').file) jetify(new File(dir, 'classes.jar'))
        stamp.text = stampText
    }
    File classes = new File(dir, 'classes.jar')
    if (!classes.file) {     // an AAR with resources only: give it an empty jar
        new ZipOutputStream(new FileOutputStream(classes)).close()
    }
    File manifest = new File(dir, 'AndroidManifest.xml')
    def m = manifest.file ? (manifest.text =~ /package\s*=\s*"([^"]+)"/) : null
    String pkg = (m != null && m.find()) ? m.group(1) : null   // (not "m && ...": Groovy's truth of a Matcher calls find())
    File pom = new File(aarFile.parentFile, aarFile.name.replaceAll(/\.aar$/, '.pom'))
    libs << [a: a, dir: dir, pkg: pkg, pom: pom]

    a.file = classes
    a.artifactHandler = jarHandler
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { j ->
        def x = new DefaultArtifact(a.groupId, a.artifactId + '__' + j.name.replaceAll(/\.jar$/, ''), a.version,
                a.scope, 'jar', null, jarHandler)
        x.file = j
        extraArtifacts << x
    }
}
if (extraArtifacts) {
    all.addAll(extraArtifacts)
    project.resolvedArtifacts = all    // later mojos see these too (Maven does not resolve again)
}
log.info("android: ${libs.size()} AARs unpacked under ${aarRoot}, their classes.jar on the class path" +
        (extraArtifacts ? " (+${extraArtifacts.size()} jars from AAR libs/)" : ''))

// ---------------------------------------------------------------- 3: check the AARs' POMs
def resolved = [:]
all.each { resolved["${it.groupId}:${it.artifactId}".toString()] = it }
def problems = []
libs.each { lib ->
    if (!lib.pom.file) return
    def xml = new groovy.xml.XmlSlurper().parse(lib.pom)
    xml.dependencies.dependency.each { d ->
        String scope = d.scope.text() ?: 'compile'
        if (scope in ['test', 'provided', 'system'] || d.optional.text() == 'true') return
        String key = "${d.groupId.text()}:${d.artifactId.text()}"
        String want = d.version.text().replaceAll(/[\[\]()]/, '').split(',')[0]
        def have = resolved[key]
        if (have == null) {
            problems << "${lib.a.groupId}:${lib.a.artifactId}:${lib.a.version} needs ${key}:${want}, which is not in the build"
        } else if (want && !want.contains('$') && new ComparableVersion(have.version) < new ComparableVersion(want)) {
            problems << "${lib.a.groupId}:${lib.a.artifactId}:${lib.a.version} needs ${key}:${want}, Maven chose ${have.version} (pin it in dependencyManagement)"
        }
    }
}
if (problems) {
    problems.unique().each { log.warn("android: ${it}") }
    if (strict) throw new IllegalStateException("android: ${problems.size()} dependency problems (see warnings above)")
}

// ---------------------------------------------------------------- 4: aapt
File manifestFile = new File(base, prop('android.manifest', 'src/main/AndroidManifest.xml'))
File appRes = new File(base, prop('android.res', 'src/main/res'))
File appAssets = new File(base, prop('android.assets', 'src/main/assets'))
String appPkg = (manifestFile.text =~ /package\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null }
if (!appPkg) throw new IllegalStateException("no package= in ${manifestFile}")

File rOut = new File(target, 'generated-sources/r')
File rTmp = new File(target, 'aapt/r')
File apk = new File(target, 'resources.ap_')
File assetsOut = new File(target, 'merged-assets')

def resDirs = []
if (appRes.directory) resDirs << appRes                 // first -S wins over later ones
libs.each { if (new File(it.dir, 'res').directory) resDirs << new File(it.dir, 'res') }
def libPkgs = libs.findAll { it.pkg && it.pkg != appPkg }.groupBy { it.pkg }   // package -> AARs

def cmd = [prop('aapt', 'aapt'), 'package', '-f', '-m', '--auto-add-overlay',
           '-M', manifestFile.path,
           '-I', prop('android.framework.res', '/usr/share/android-framework-res/framework-res.apk'),
           '-J', rTmp.path, '-F', apk.path, '-A', assetsOut.path,
           '--output-text-symbols', new File(target, 'aapt').path]
resDirs.each { cmd += ['-S', it.path] }
prop('android.aapt.args', '').trim().split(/\s+/).findAll { it }.each { cmd << it }

// fingerprint of every input, so an unchanged tree skips aapt
def md = MessageDigest.getInstance('SHA-256')
md.update(cmd.join('\u0000').bytes)
def inputs = [manifestFile] + resDirs + [appAssets] + libs.collect { new File(it.dir, 'assets') }
inputs.each { f ->
    if (!f.exists()) return
    if (f.file) { md.update("${f.path}|${f.length()}|${f.lastModified()}".bytes); return }
    f.eachFileRecurse(groovy.io.FileType.FILES) { x -> md.update("${x.path}|${x.length()}|${x.lastModified()}".bytes) }
}
String fingerprint = md.digest().encodeHex().toString()
File fpFile = new File(target, 'aapt/fingerprint')
boolean upToDate = fpFile.file && fpFile.text == fingerprint && apk.file && rOut.directory

if (!upToDate) {
    // merged assets: app first, then libraries (first copy wins)
    assetsOut.deleteDir(); assetsOut.mkdirs()
    ([appAssets] + libs.collect { new File(it.dir, 'assets') }).findAll { it.directory }.each { src ->
        src.eachFileRecurse(groovy.io.FileType.FILES) { x ->
            File out = new File(assetsOut, src.toPath().relativize(x.toPath()).toString())
            if (!out.exists()) { out.parentFile.mkdirs(); Files.copy(x.toPath(), out.toPath()) }
        }
    }
    rTmp.deleteDir(); rTmp.mkdirs()
    apk.delete()
    new File(target, 'aapt').mkdirs()
    new File(target, 'aapt/command.txt').text = cmd.collect { it.contains(' ') ? "'${it}'" : it }.join(' \\\n  ') + '\n'
    long t0 = System.currentTimeMillis()
    def proc = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true).start()
    String out = proc.inputStream.text
    int rc = proc.waitFor()
    new File(target, 'aapt/output.txt').text = out
    if (rc != 0) {
        log.error(out)
        throw new IllegalStateException("aapt failed (exit ${rc}); command in target/aapt/command.txt")
    }
    // R classes of the libraries. aapt's --extra-packages would give every library package an R with
    // ALL symbols of the app (45 x 2 MB of Java here); instead each library gets the symbols its own
    // R.txt lists, with the final values from aapt's R.txt (what the Android Gradle plugin does).
    def table = [:]
    new File(target, 'aapt/R.txt').eachLine { line ->
        def m = line =~ /^(int\[\]|int) (\w+) (\w+) (.*)$/
        if (m.matches()) table["${m.group(2)} ${m.group(3)}".toString()] = [m.group(1), m.group(4).trim()]
    }
    int missing = 0
    libPkgs.each { String pkg, List owners ->
        def wanted = new TreeMap<String, TreeMap<String, String>>()   // class -> name -> java declaration
        owners.each { lib ->
            File rtxt = new File(lib.dir, 'R.txt')
            def keys = rtxt.file ? rtxt.readLines().collect { it.split(' ', 4) }.findAll { it.length >= 3 }.collect { "${it[1]} ${it[2]}".toString() }
                                 : table.keySet()      // no R.txt: give it everything
            keys.each { String key ->
                def (cls, name) = key.split(' ')
                def e = table[key]
                String decl
                if (e == null) {
                    missing++
                    decl = "public static int ${name} = 0;"        // dropped resource (e.g. only in a -v31 dir)
                } else if (e[0] == 'int[]') {
                    decl = "public static final int[] ${name} = ${e[1]};"
                } else {
                    decl = "public static final int ${name} = ${e[1]};"
                }
                wanted.computeIfAbsent(cls) { new TreeMap() }[name] = decl
            }
        }
        def sb = new StringBuilder("/* Generated by build/android.groovy from aapt's R.txt. Do not edit. */\npackage ${pkg};\n\npublic final class R {\n  private R() {}\n")
        wanted.each { cls, fields ->
            sb << "\n  public static final class ${cls} {\n    private ${cls}() {}\n"
            fields.values().each { sb << '    ' << it << '\n' }
            sb << '  }\n'
        }
        sb << '}\n'
        File f = new File(rTmp, pkg.replace('.', '/') + '/R.java')
        f.parentFile.mkdirs()
        f.text = sb.toString()
    }
    if (missing) log.info("android: ${missing} symbols of library R.txt files have no resource after linking (removed in newer versions of a dependency, or only in a dropped -v30+ dir); they are 0 in the library R")

    // copy R.java files that changed; drop stale ones
    def fresh = [] as Set
    rTmp.eachFileRecurse(groovy.io.FileType.FILES) { x ->
        String rel = rTmp.toPath().relativize(x.toPath()).toString()
        fresh << rel
        File dst = new File(rOut, rel)
        if (!dst.file || !Arrays.equals(dst.bytes, x.bytes)) { dst.parentFile.mkdirs(); Files.copy(x.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING) }
    }
    if (rOut.directory) rOut.eachFileRecurse(groovy.io.FileType.FILES) { x ->
        if (!(rOut.toPath().relativize(x.toPath()).toString() in fresh)) x.delete()
    }
    fpFile.text = fingerprint
    log.info("android: aapt linked ${resDirs.size()} res dirs, R for ${1 + libPkgs.size()} packages, in ${System.currentTimeMillis() - t0} ms -> ${apk}")
} else {
    log.info("android: resources up to date (${apk})")
}

// ---------------------------------------------------------------- 5: sources for kotlinc and javac
// One exclude list for both compilers: build/compile-excludes.txt (property android.excludes), one
// Ant-style pattern a line, relative to the source root (com/foo/**, com/foo/Bar.java, **/Old*.kt).
// -Dall ignores it, to compile everything. javac gets it as maven-compiler-plugin <excludes>
// (${compile.excludes}, set here; it must NOT be defined in the pom, or Maven fixes it before this runs);
// kotlinc gets the list of the files that are left (${kotlin.sources}). kotlin-maven-plugin always
// adds project.compileSourceRoots to what it compiles, so they are emptied here and javac is given
// its roots in the pom (<compileSourceRoots>).
def javaRoots = [new File(project.build.sourceDirectory), rOut, new File(base, 'stubs')]
File exFile = new File(base, prop('android.excludes', 'build/compile-excludes.txt'))
boolean compileAll = session.userProperties.containsKey('all') || session.systemProperties.containsKey('all')
def patterns = (!compileAll && exFile.file) ? exFile.readLines().collect { it.replaceAll(/#.*/, '').trim() }.findAll { it } : []
def antToRegex = { String pat ->
    String s = pat.replace('\\', '/')
    if (s.endsWith('/')) s += '**'
    def sb = new StringBuilder()
    for (int i = 0; i < s.length(); i++) {
        char c = s.charAt(i)
        if (s.startsWith('**/', i)) { sb << '(?:.*/)?'; i += 2 }
        else if (s.startsWith('**', i)) { sb << '.*'; i += 1 }
        else if (c == '*' as char) sb << '[^/]*'
        else if (c == '?' as char) sb << '[^/]'
        else sb << java.util.regex.Pattern.quote(c as String)
    }
    ~sb.toString()
}
def regexes = patterns.collect { antToRegex(it) }
def excluded = { String rel -> regexes.any { it.matcher(rel).matches() } }
project.properties['compile.excludes'] = patterns ? patterns.join(',') : 'nothing-excluded/**'
if (patterns) {
    def kept = []
    int skipped = 0
    javaRoots.findAll { it.directory }.each { root ->
        root.eachFileRecurse(groovy.io.FileType.FILES) { f ->
            if (!(f.name.endsWith('.kt') || f.name.endsWith('.java'))) return
            if (excluded(root.toPath().relativize(f.toPath()).toString().replace('\\', '/'))) skipped++ else kept << f.path
        }
    }
    project.properties['kotlin.sources'] = kept.join(',')
    log.info("android: ${patterns.size()} exclude patterns from ${exFile.name} leave out ${skipped} source files (-Dall compiles them)")
} else {
    project.properties['kotlin.sources'] = javaRoots*.path.join(',')
    if (compileAll) log.info('android: -Dall: compiling every source file')
}
// classes of files that are excluded now may still sit in target/classes from an earlier build
// (-Dall, or a shorter list): when the list changes, start the main classes afresh
File applied = new File(target, 'compile-excludes.applied')
String mode = compileAll ? '<all>' : patterns.join('\n')
if (applied.file && applied.text != mode) {
    new File(project.build.outputDirectory).deleteDir()
    new File(target, 'maven-status').deleteDir()
    log.info('android: the exclude list changed since the last build: target/classes removed')
}
applied.text = mode
project.compileSourceRoots.clear()

// ---------------------------------------------------------------- 6: Robolectric's test_config.properties
File cfgDir = new File(target, 'generated-test-resources/android')
File cfg = new File(cfgDir, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def props = new Properties()
props['android_resource_apk'] = apk.absolutePath
props['android_merged_manifest'] = manifestFile.absolutePath
props['android_custom_package'] = appPkg
def sw = new StringWriter()
props.store(sw, null)
String text = sw.toString().readLines().findAll { !it.startsWith('#') }.sort().join('\n') + '\n'
if (!cfg.file || cfg.text != text) cfg.text = text
def r = new Resource()
r.directory = cfgDir.path
project.addTestResource(r)
