{"details":[
{"apps_name":"Photo Frames","app_icon":"http://www.sticker-service.example/icons/blue.png","app_links":"market://details?id=com.sollevan.photoframes"},
{"apps_name":"Video Maker","app_icon":"http://www.sticker-service.example/icons/red.png","app_links":"market://details?id=com.sollevan.videomaker"},
{"apps_name":"Slide Show","app_icon":"http://www.sticker-service.example/icons/green.png","app_links":"market://details?id=com.sollevan.slideshow"},
{"apps_name":"Collage","app_icon":"http://www.sticker-service.example/icons/yellow.png","app_links":"market://details?id=com.sollevan.collage"}
]}
