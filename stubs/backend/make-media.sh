#!/bin/sh
# Stand-in media for the backend stand-in (stands in for the app's server's image, video, audio and
# font buckets): solid colour PNGs, short colour clips and tones made with Debian's ffmpeg, and a
# copy of a machine font. Run from anywhere; it rewrites stubs/backend/data/files/.
set -e
cd "$(dirname "$0")/data/files"
mkdir -p images resource video videos audio fonts
png() { ffmpeg -v error -y -f lavfi -i "color=c=$2:s=$3" -frames:v 1 "$1"; }
# catalog covers, template previews, shapes/patterns, ads banners and logos
for c in red orange yellow green teal blue purple pink brown gray; do
  png images/catalog_$c.png $c 120x120
  png images/sample_$c.png $c 160x160
  png images/shape_$c.png $c 64x64
  png images/ad_banner_$c.png $c 256x125
  png images/ad_logo_$c.png $c 48x48
  png images/post_$c.png $c 96x96
  # design assets (prefix_url + "resource/")
  png resource/sticker_$c.png $c 64x64
  png resource/sample_$c.png $c 160x160
done
# the template categories' covers carry their names, as the server's covers do
named() { ffmpeg -v error -y -f lavfi -i "color=c=$2:s=120x120,drawtext=fontfile=/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf:text=$3:fontcolor=white:borderw=2:bordercolor=black:fontsize=20:x=(w-text_w)/2:y=(h-text_h)/2" -frames:v 1 "$1"; }
named images/catalog_birthday.png red Birthday
named images/catalog_business.png blue Business
named images/catalog_festival.png orange Festival
named images/catalog_quotes.png purple Quotes
# the frame: a white border, clear inside
ffmpeg -v error -y -f lavfi -i "color=c=black@0.0:s=160x160,format=rgba,drawbox=x=0:y=0:w=160:h=160:color=white@1.0:t=8" -frames:v 1 resource/frame_white.png
png resource/photo.png silver 160x160
# profile pictures of the Graph/Instagram stand-in's users, pages and accounts, and of the Twitter stand-in's users
mkdir -p social
for c in blue teal purple olive; do png social/profile_$c.png $c 120x120; done
# background clips (prefix_url + "video/") and stock clips / tutorial (video bucket)
clip() { ffmpeg -v error -y -f lavfi -i "color=c=$2:s=160x90:d=$3:r=10" -c:v libx264 -preset ultrafast -pix_fmt yuv420p "$1"; }
for c in blue green; do clip video/bg_$c.mp4 $c 1; done
for c in red teal purple; do clip videos/stock_$c.mp4 $c 1; done
clip videos/tutorial.mp4 gray 1
# music and sounds (audio bucket)
tone() { ffmpeg -v error -y -f lavfi -i "sine=frequency=$2:duration=$3" -ac 1 -ar 22050 -b:a 32k "$1"; }
tone audio/music_a.mp3 440 2
tone audio/music_b.mp3 523 2
tone audio/music_c.mp3 659 2
tone audio/sound_click.mp3 880 1
tone audio/sound_beep.mp3 1000 1
# font bucket: a machine font (DejaVu, free licence)
cp /usr/share/fonts/truetype/dejavu/DejaVuSansMono-Oblique.ttf fonts/DejaVuSansMono-Oblique.ttf
