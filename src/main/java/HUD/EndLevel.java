package HUD;

import Manager.ResourcesManager;
import Manager.SceneManager;

import Scene.LevelScene;

import com.DalveBex.tsunamirun.MainActivity;
import com.flurry.android.FlurryAgent;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * End-of-level overlay: a half-transparent black backdrop plus a panel holding restart and menu
 * buttons. The panel slides in from the right edge. The buttons take touches only between showMe
 * and hideMe or hideMeFast, because those methods register and unregister the touch areas.
 */
public class EndLevel extends Entity {
    private HUD hud;          // HUD, в котором регистрируются кнопки
    private Camera camera;      // Камера сцены
    VertexBufferObjectManager vbo;      // vbo для отрисовки
    Sprite sNextLevelBG;    // Графика с задним фоном для сообщения о победе
    Sprite sEndLevelBG;    // Графика с задним фоном для сообщения о вилгрише
    private Rectangle blackBGRectangle; // Заднний фон для сообщений о выйгрише и поражении

    private LevelScene level;   // Уровень игры

    private ButtonSprite restartBtn;    // Кнопка рестарта уровня
    private ButtonSprite menuBtn;       // Кнопка выхода в меню

    private AlphaModifier outroAmodifier;   // Анимация исчезания
    private MoveXModifier outroXmodifier;        // Анимация выезда вправо
    private AlphaModifier introAmodifier;   // Анимация появления
    private MoveXModifier introXmodifier;        // Анимация заезда справа

    public EndLevel(LevelScene lvl, HUD h)   // Конструктор
    {
        hud = h;    // HUD для кнопок
        // Камера сцены
        camera = ResourcesManager.getInstance().camera;
        vbo = ResourcesManager.getInstance().engine.getVertexBufferObjectManager();     // vbo для отрисовки

        // Делаем фон черно-полупрозрачным
        blackBGRectangle = new Rectangle(0, 0, camera.getWidth(), camera.getHeight(), vbo);
        blackBGRectangle.setColor(0, 0, 0, 0.5f);
        // The backdrop is attached before the panel, so it is drawn underneath it.
        super.attachChild(blackBGRectangle);

        // Создаем графику для задней стенки сообщения о проигрыше и выйгрыше
        sEndLevelBG = new Sprite(camera.getWidth(), 0, ResourcesManager.getInstance().endLevelBGTR, vbo);
        super.attachChild(sEndLevelBG);

        level = lvl;    // Текущий уровень

        // Кнопка рестарта уровня
        restartBtn = new ButtonSprite(0,MainActivity.CAMERA_HEIGHT / 2.0f -  ResourcesManager.getInstance().endLevelButtonTR.getHeight() *0.9f - 4, ResourcesManager.getInstance().endLevelButtonTR, vbo, new ButtonSprite.OnClickListener(
        ) {
            public void onClick(ButtonSprite pButtonSprite,
                                float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Hides at once instead of animating, because a new game scene is loaded right
                // after.
                hideMeFast();
                FlurryAgent.logEvent("EndLevel Restart Button world"+ level.getWorldID()+ " in level" + level.getLevelID());
                SceneManager.getInstance().loadGameScene(level.getWorldID(), level.getLevelID());
            }
        });

        hud.setTouchAreaBindingOnActionDownEnabled(true);
        // Иконка заголовка кнопки рестрта в вериде стрелочки перезахода
        Sprite spriteRestartIcon = new Sprite(0,0, ResourcesManager.getInstance().iconReplayTR, vbo);
        restartBtn.attachChild(spriteRestartIcon);
        restartBtn.setScale(0.9f);
        spriteRestartIcon.setX(restartBtn.getWidth()/2 - spriteRestartIcon.getWidth()/2);
        spriteRestartIcon.setY(restartBtn.getHeight()/2 - spriteRestartIcon.getHeight()/2);
        sEndLevelBG.attachChild(restartBtn);    // Приаттачиваем кнопку к формиции сообщения для единовренной отрисовки
        restartBtn.setEnabled(true);            // Делаем кнопку активной

        // Цельная детально аналогично кнопке рестарта, разве что заголовок в виде домика
        menuBtn = new ButtonSprite(0, MainActivity.CAMERA_HEIGHT / 2.0f + 4, ResourcesManager.getInstance().endLevelButtonTR, vbo, new ButtonSprite.OnClickListener(
        ) {
            public void onClick(ButtonSprite pButtonSprite,
                                float pTouchAreaLocalX, float pTouchAreaLocalY) {
                SceneManager.getInstance().loadMenuScene();
            }
        });
        Sprite spriteMenuIcon = new Sprite(0,0, ResourcesManager.getInstance().iconMenuTR, vbo);
        menuBtn.attachChild(spriteMenuIcon);
        menuBtn.setScale(0.9f);
        spriteMenuIcon.setX(menuBtn.getWidth()/2 - spriteMenuIcon.getWidth()/2);
        spriteMenuIcon.setY(menuBtn.getHeight() / 2 - spriteMenuIcon.getHeight() / 2);
        hud.setTouchAreaBindingOnActionDownEnabled(true);
        sEndLevelBG.attachChild(menuBtn);
        menuBtn.setEnabled(true);

        // Stays hidden until showMe is called.
        setVisible(false);  // Сообщение по умолчанию невидимо

        // Анимация исчезания
        outroAmodifier = new AlphaModifier(0.5f, 0.5f, 0)
        {
            @Override
            protected void onModifierFinished(IEntity pItem)
            {
                super.onModifierFinished(pItem);
                setVisible(false);
            }
        };

        // Moves the panel from its resting x (camera width minus panel width) back off the right
        // edge.
        outroXmodifier = new MoveXModifier(0.5f, camera.getWidthRaw() - sEndLevelBG.getWidth(), camera.getWidthRaw());

        introAmodifier = new AlphaModifier(0.5f, 0, 0.5f);

        introXmodifier = new MoveXModifier(0.5f, camera.getWidthRaw(), camera.getWidthRaw() - sEndLevelBG.getWidth());
    }

    /**
     * The modifiers are reused objects, so each must be reset before it is registered again.
     * Otherwise a finished modifier would not replay. Alpha is zeroed first so the backdrop does
     * not flash at its previous opacity.
     */
    public void showMe()    // Процедура появления эшранного сообщения
    {
        setVisible(true);   // Делаем сцену видимой
        blackBGRectangle.setAlpha(0.0f);    // Обнуляем альфа канал бэкграунда
        introAmodifier.reset(0.5f,0.0f,0.5f);   // Сбрасываем анимацию появления
        blackBGRectangle.registerEntityModifier(introAmodifier);    // И запускаем анимацию
        sEndLevelBG.setX(camera.getWidthRaw()); // Сбрасываем задний бэкграунд меню
        introXmodifier.reset(0.5f, camera.getWidthRaw(), camera.getWidthRaw() - sEndLevelBG.getWidth());
        sEndLevelBG.registerEntityModifier(introXmodifier);
        hud.registerTouchArea(restartBtn);  // Делаем кнопки активными
        hud.registerTouchArea(menuBtn);
    }

    /**
     * The buttons are unregistered immediately, so they ignore touches while the panel is still
     * sliding out.
     */
    public void hideMe()    // Процедура исчезновения поля сообщения
    {
        outroXmodifier.reset(0.5f, camera.getWidthRaw() - sEndLevelBG.getWidth(), camera.getWidthRaw());
        sEndLevelBG.registerEntityModifier(outroXmodifier);
        outroAmodifier.reset(0.5f,0.5f,0);  // Сбрасываем параметры анимации
        blackBGRectangle.registerEntityModifier(outroAmodifier);    // Регистрируем ее в буфере
        hud.unregisterTouchArea(restartBtn);    // Делаем кнопки неактивными
        hud.unregisterTouchArea(menuBtn);
    }

    /**
     * Skips the animations and hides the panel and backdrop themselves rather than this entity.
     */
    public void hideMeFast()    // Процедура исчезновения поля сообщения
    {
        sEndLevelBG.setVisible(false);
        blackBGRectangle.setVisible(false);
        hud.unregisterTouchArea(restartBtn);    // Делаем кнопки неактивными
        hud.unregisterTouchArea(menuBtn);
    }

}
