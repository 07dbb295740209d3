{"details":[
{"apps_name":"Sorry Faces","app_icon":"http://www.sticker-service.example/icons/red.png","app_links":"market://details?id=com.sollevan.sorryfaces"},
{"apps_name":"Love Notes","app_icon":"http://www.sticker-service.example/icons/green.png","app_links":"market://details?id=com.sollevan.lovenotes"},
{"apps_name":"Party Pack","app_icon":"http://www.sticker-service.example/icons/blue.png","app_links":"market://details?id=com.sollevan.partypack"}
]}
