# Run by pom.xml: puts the given AARs' classes in target/classes; aapt makes R and target/app.apk.
set -e
res="-S src/main/res"
for aar; do
  d=target/$(basename $aar)
  unzip -qo $aar -d $d && unzip -qo $d/classes.jar -d target/classes
  [ -d $d/res ] && res="$res -S $d/res"
  pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt p -f -M src/main/AndroidManifest.xml $res --auto-add-overlay --extra-packages ${pkgs#:} \
  -I /usr/share/android-framework-res/framework-res.apk -F target/app.apk -m -J target
javac -nowarn -d target/classes $(find target -name R.java)
