package HUD;

import Manager.ResourcesManager;

import org.andengine.entity.scene.menu.item.AnimatedSpriteMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Level-select button. Tile 0 is the open frame and tile 1 the locked frame, with up to three
 * stars along the bottom.
 */
public class LevelButtonSprite extends AnimatedSpriteMenuItem {

    private Sprite star1;   // Первая звезда для уровня под кнопкой
    private Sprite star2;   // Вторая звезда для уровня под кнопкой
    private Sprite star3;   // Третья звезда для уровня под кнопокй
    private Text levelNumberText; // Цифра уровня на кнопке
    private boolean locked = false; // Заблокирован ли?

    public LevelButtonSprite(int pID,
                             TiledTextureRegion pTiledTextureRegion) {
        super(pID, pTiledTextureRegion, ResourcesManager.getInstance().vbom);

        // Параметры звездочек
        star1 = new Sprite(14, 108, ResourcesManager.getInstance().starTR, ResourcesManager.getInstance().vbom);
        star2 = new Sprite(60, 108, ResourcesManager.getInstance().starTR, ResourcesManager.getInstance().vbom);
        star3 = new Sprite(107, 108, ResourcesManager.getInstance().starTR, ResourcesManager.getInstance().vbom);
        attachChild(star1);
        attachChild(star2);
        attachChild(star3);
        star1.setVisible(false);
        star2.setVisible(false);
        star3.setVisible(false);        // Они все по умолчанию скрыты

        // Настройка текста надписи на кнопки
        levelNumberText = new Text(65, 55, ResourcesManager.getInstance().mFont,
                Integer.toString(pID + 1), ResourcesManager.getInstance().vbom);
        attachChild(levelNumberText);
        levelNumberText.setZIndex(-1000000);          // Делаем его самым нижним слоем для кнопочки
    }

    /**
     * A locked button hides its number and shows only the locked frame.
     */
    public void setLocked(boolean lock)    // Процедура закрытия/открытия уровня
    {

        this.locked = lock;
        if(locked)
        {
            setCurrentTileIndex(1); // кадр заблокированной кнопки
        }
        else {
            setCurrentTileIndex(0); // кадр открытой кнопки
        }
        levelNumberText.setVisible(!lock); // Если возваим отклоком, то текст виден. И наоборот
   }

    public boolean getLocked()      // Проверка на блокировку уровня (на выходе TRUE - заблокирован)
    {
        return locked;
    }

    /**
     * Values 1 to 3 show that many stars from the left. Any other value, including 0, negatives or
     * above 3, hides all of them.
     */
    public void setStars(int stars)     // Установка звездочек для кнопки
    {
        switch(stars)
        {
            case 1:
                star1.setVisible(true);
                star2.setVisible(false);
                star3.setVisible(false);
                break;

            case 2:
                star1.setVisible(true);
                star2.setVisible(true);
                star3.setVisible(false);
                break;

            case 3:
                star1.setVisible(true);
                star2.setVisible(true);
                star3.setVisible(true);
                break;

            default:
                star1.setVisible(false);
                star2.setVisible(false);
                star3.setVisible(false);
                break;
        }

    }

}
