/*
 * Shared constants for the app: preference file and key names, the virtual screen size, storage
 * paths, activity request codes, and localized text for a rate prompt and an ad-reward prompt.
 * Fields of an interface are implicitly public, static and final. The String and int literals are
 * compile-time constants copied into the code that uses them. prefs and IAB_Items are built at run
 * time, when the interface is first initialized.
 */
package pl.oblevia.birdsfree;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public interface Const {
    String TAG = "Unicorn wallpaper";
    String PhotoPathPrefs = "photo_path";
    String TRADEMARK = "Google Play and the Google Play logo are trademarks of Google Inc.";
    String SKU_no_ads = "noads";
    /**
     * Lists every in-app item SKU the app knows; it holds one entry, the no-ads item.
     */
    String[] IAB_Items = {SKU_no_ads};
    /**
     * Evaluated when a non-constant member such as prefs or IAB_Items is first accessed, so
     * Gdx.app must already be set by the libGDX backend at that point.
     */
    Preferences prefs = Gdx.app.getPreferences("unicorn-wallpaper-prefs");


    //these are a few constants that are used in the game
    int WIDTH = 720;
    /**
     * Together with WIDTH this gives a 720 by 1280 portrait canvas; Launcher projects its loading
     * image onto it whatever the real screen size is.
     */
    int HEIGHT = 1280;

    /**
     * A relative path; the dot prefix makes the .photos folder hidden by the Unix naming
     * convention.
     */
    String PHOTO_DIRECTORY = "UnicornWallpaper/.photos";
    String CURRENT_WALLPAPER_PREFS = "current-wallpaper-prefs";

    int VIBRATE_TIME_BUTTON_CLICKED = 30;


    //Content management
    String PrefsUserName = "prefs-user-name";
    String PrefsUserUID = "prefs-user-uuid";
    String PrefsShowUpdate = "prefs_show_update";

    /**
     * Request codes used to match activity results to the calls that started them.
     */
    int REQUEST_INVITE = 5248;

    /**
     * The four photo codes all have different values, so a result handler can tell selecting,
     * taking, selected and taken apart.
     */
    int SELECT_PHOTO = 12233;
    int TAKE_PHOTO = 1981;
    int PHOTO_SELECTED = 333;
    int PHOTO_TAKEN = 666;

    String ContentKeys = "keys.json";

    String isPreview = "isPreview";

    String POD = "pod";
    String POD_DAY = "pod_day";
    String JSON_LIST_PREFERENCE="json_list_preference";
    String POD_UNLOCK_PICTURE = "pod_unlock_picture";

    /**
     * Each language gets a message plus three button labels, in the order rate, decline and never
     * ask again; the \n breaks wrap the dialog text onto separate lines.
     */
    String AppRaterDialogRussian = "Вам нравится приложение?\n Если да, пожалуйста, оцените его.\n Спасибо!";
    String AppRaterDialogButton1Russian = "Оценивать его";
    String AppRaterDialogButton2Russian = "Нет, спасибо";
    String AppRaterDialogButton3Russian = "Не спрашивай\n снова";

    String AppRaterDialogFrench = "Aimez-vous l'application?\n Si oui, s'il vous plaît noter qu'il.\n Merci!";
    String AppRaterDialogButton1French = "Notez le.";
    String AppRaterDialogButton2French = "Non merci.";
    String AppRaterDialogButton3French = "Ne plus\n demander.";

    String AppRaterDialogGerman = "Gefällt dir die Anwendung?\n Wenn ja, bitte bewerte es.\n Vielen Dank!";
    String AppRaterDialogButton1German = "Bewerte es.";
    String AppRaterDialogButton2German = "Nein Danke.";
    String AppRaterDialogButton3German = "Frag nicht noch\n einmal.";

    String AppRaterDialogSpanish = "¿Te gusta la aplicación?\n Si es así, por favor calificar el producto.\n ¡Gracias!";
    String AppRaterDialogButton1Spanish = "Calificalo.";
    String AppRaterDialogButton2Spanish = "No, gracias.";
    String AppRaterDialogButton3Spanish = "No preguntes\n de nuevo.";

    String AppRaterDialogPolish = "Podoba Ci się aplikacja?\n Jeśli tak, oceń ją proszę.\n Dziękujemy!";
    String AppRaterDialogButton1Polish = "Oceń";
    String AppRaterDialogButton2Polish = "Nie dziękuję";
    String AppRaterDialogButton3Polish = "Nie pytaj więcej";

    String AppRaterDialogPortuguese = "Você gosta da aplicação?\n Se sim, por favor classifique-lo.\n Obrigado!";
    String AppRaterDialogButton1Portuguese = "Avalie-o.";
    String AppRaterDialogButton2Portuguese = "Não, obrigado.";
    String AppRaterDialogButton3Portuguese = "Não pergunte\n novamente.";

    String AppRaterDialogUkrainian = "Вам подобається додаток?\n Якщо так, будь ласка, оцініть це.\n Дякую!";
    String AppRaterDialogButton1Ukrainian = "Оцініть це";
    String AppRaterDialogButton2Ukrainian = "Ні, дякую.";
    String AppRaterDialogButton3Ukrainian = "Не запитуйте\n знову.";

    /**
     * English set, the natural fallback when no other language set matches.
     */
    String AppRaterDialogEnglish = "Do you enjoy this app? \n If so, please rate it.\n Thanks!";
    String AppRaterDialogButton1English = "Rate";
    String AppRaterDialogButton2English = "No thanks";
    String AppRaterDialogButton3English = "Don't ask again";

    /**
     * Yes and no labels for the ad-reward prompt. The languages here differ from the rate prompt's
     * set: Italian is added, and Portuguese and Ukrainian have no entries.
     */
    String AdRewardDialogBtn1Polish = "Tak";
    String AdRewardDialogBtn2Polish = "Nie";
    String AdRewardDialogBtn1Spanish = "Sí";
    String AdRewardDialogBtn2Spanish = "No";
    String AdRewardDialogBtn1French = "Oui";
    String AdRewardDialogBtn2French = "Non";
    String AdRewardDialogBtn1German = "Ja";
    String AdRewardDialogBtn2German = "Nein";
    String AdRewardDialogBtn1Italian = "sì";
    String AdRewardDialogBtn2Italian = "No";
    String AdRewardDialogBtn1Russian = "да";
    String AdRewardDialogBtn2Russian = "нет";
    String AdRewardDialogBtn1English = "Yes";
    String AdRewardDialogBtn2English = "No";
    String AdRewardDialogPolish = "Obejrzyj wideo aby odblokować obrazek.";


    /**
     * Messages asking the user to watch a video to unlock a picture, one for each language that
     * has button labels above.
     */
    String AdRewardDialogSpanish = "Mire el video para desbloquear la imagen.";
    String AdRewardDialogFrench = "Regarder la vidéo pour déverrouiller l'image.";
    String AdRewardDialogGerman = "Video ansehen, um das Bild freizuschalten.";
    String AdRewardDialogItalian = "Guarda il video per sbloccare l'immagine.";
    String AdRewardDialogRussian = "Посмотрите видео, чтобы разблокировать изображение.";
    String AdRewardDialogEnglish = "Watch video to unlock picture.";
}
