# Run by the pom in target/: aapt makes R and resources.ap_; R and the AARs' classes go to classes/
set -e
shopt -s nullglob
for a in aar/*.aar; do mkdir -p ${a%.*}; (cd ${a%.*}; jar xf ../../$a); done
mkdir -p r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $(printf -- '-S %s ' aar/*/res) \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F resources.ap_ \
  --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/*/AndroidManifest.xml | sort -u | paste -sd:)
javac -d classes $(find r -name R.java)
cd classes
for j in ../aar/*/classes.jar ../aar/*/libs/*.jar; do jar xf $j; done
