package com.raldania.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SSAnimation
{

	/**
	 * Herramienta de edici—n de las animaciones con el plug-in
	 * {@code styles3d_animagen} para create un padre flip horizontal
	 */
	public static final int FLIP_HORIZONTAL = 2;

	/**
	 * Herramienta de edici—n de las animaciones con el plug-in
	 * {@code styles3d_animagen} sin flip
	 */
	public static final int FLIP_NONE = 0x00;

	/**
	 * Nœmero total de sprites de la animación
	 */
	private int numSprites;

	/**
	 * Imagen de la animaci—n
	 */
	private Image imageAnimation;
	
	/**
	 * subyacente animaci—n Sprites- Definici—n de datos en orden: {@code posX,
	 * posY, width, height}
	 */
	private byte[] sprites;

	/**
	 * NŁmero total de fotogramas que se encuentran en el archivo de animaci—n
	 */
	private int numFrames;

	/**
	 * Matriz de fotogramas de animaci—n que contiene elementos implicados
	 * {@code numSprite, posX, posY}
	 */
	private short frames[][];

	/**
	 * NŁmero total de animaciones que se encuentran en el archivo de animaci—n
	 */
	private int numAnimations;

	/**
	 * Matriz de animaciones que contiene los elementos implicados {@code
	 * long lenght, numFrame, time...}
	 */
	private short animations[][];

	/**
	 * Construye una instancia de una superficie de animaci—n.
	 * 
	 * @param dis
	 *            flujo con los datos de la animación
	 */
	public SSAnimation(DataInputStream dis)
	{
		try
		{
			// Obtener n—mero de sprites subyacentes
			numSprites = dis.readUnsignedByte();
			sprites = new byte[numSprites << 2];
			for (int i = 0; i < numSprites; i++)
			{
				byte x = (byte) dis.readUnsignedByte();
				byte y = (byte) dis.readUnsignedByte();
				byte width = (byte) dis.readUnsignedByte();
				byte height = (byte) dis.readUnsignedByte();

				// cargar informaci—n sprite
				sprites[(i << 2) + 0] = x;
				sprites[(i << 2) + 1] = y;
				sprites[(i << 2) + 2] = width;
				sprites[(i << 2) + 3] = height;
			}

			// Obtener el nŁmero de fotogramas
			numFrames = dis.readUnsignedByte();
			frames = new short[numFrames][];
			for (int i = 0; i < numFrames; i++)
			{
				// n—mero de sprites de cada fotograma de animaci—n
				int numSpritesFrame = dis.readUnsignedByte();
				// {@code numSprite, posX, posy}

				frames[i] = new short[numSpritesFrame * 3];
				for (int j = 0; j < numSpritesFrame; j++)
				{
					short index = (short) dis.readUnsignedByte();
					short x = dis.readShort();
					short y = dis.readShort();

					// Saving the current sprite's frame
					frames[i][j * 3 + 0] = index;
					frames[i][j * 3 + 1] = x;
					frames[i][j * 3 + 2] = y;
				}
			}

			// Obtener el nŁmero de animaciones
			numAnimations = dis.readUnsignedByte();
			animations = new short[numAnimations][];
			for (int i = 0; i < numAnimations; i++)
			{
				short lengthAnimation = 0;
				int numFramesAnimation = dis.readUnsignedByte();
				animations[i] = new short[1 + (numFramesAnimation << 1)];
				for (int j = 0; j < numFramesAnimation; j++)
				{
					short index = (short) dis.readUnsignedByte();
					short time = dis.readShort();

					animations[i][1 + (j << 1) + 0] = index;
					animations[i][1 + (j << 1) + 1] = time;

					lengthAnimation += time;
				}
				// the length animation is saved in the first position
				animations[i][0] = lengthAnimation;
			}

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte aux[] = new byte[128];
			int readed = dis.read(aux);
			while (readed != -1)
			{
				baos.write(aux, 0, readed);
				readed = dis.read(aux);
			}
			aux = baos.toByteArray();
			imageAnimation = Image.createImage(aux, 0, aux.length);
			baos.close();
			dis.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Dibuja la animaci—n referenciado por el objeto {@code numAnimation}
	 * 
	 * @param g
	 *            objeto gr‡ficos para llevar a cabo la operaci—n
	 * @param animation
	 *            numAnimation de la animaci—n para dibujar
	 * @param timeAnimation
	 *            el tiempo transcurrido de la animaci—n
	 * @param x
	 *            posX top-left de la animaci—n
	 * @param y
	 *            posY the topleft of the animaci—n
	 * @param cyclical
	 *            verdadero si la animaci—n para ser cyclical, de lo contrario false
	 * @see #getFramePos(int, long, boolean)
	 */
	public void drawAnimation(Graphics g, int animation, long timeAnimation, int x, int y, boolean cyclical)
	{
		try
		{
			int numFrame = getFramePos(animation, Math.abs(timeAnimation), cyclical);
			drawFrame(g, numFrame, x, y);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Identical to {@link #drawAnimation(Graphics, int, long, int, int, boolean)}
	 * but adding a posY min clip
	 **/
	public void drawAnimation(Graphics g, int animation, long timeAnimation, int x, int y, int minY, boolean cyclical)
	{
		try
		{
			int numFrame = getFramePos(animation, Math.abs(timeAnimation), cyclical);
			drawFrame(g, numFrame, x, y, minY);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * dibuja el marco de la animaci—n por numFrame Valor debe estar comprendido
	 * entre numFrames
	 * 
	 * @param g
	 *            objeto gr‡ficos para llevar a cabo la operaci—n
	 * @param numFrame
	 *            valor pasado por {@link #getFramePos(int, long, boolean)}
	 * @param x
	 *            posX top-left de la animaci—n
	 * @param y
	 *            posY top-left de la animaci—n
	 */
	public void drawFrame(Graphics g, int numFrame, int x, int y)
	{
		// Recogiendo los sprites correspondientes del nFrame currente
		short spritesFrame[] = frames[numFrame];
		for (int i = 0; i < spritesFrame.length / 3; i++)
		{
			int numSprite = spritesFrame[i * 3 + 0];
			int spriteX = spritesFrame[i * 3 + 1];
			int spriteY = spritesFrame[i * 3 + 2];

			drawSprite(g, numSprite, x + spriteX, y + spriteY);
		}
	}

	/**
	 * Identical to {@link #drawFrame(Graphics, int, int, int)}
	 * but adding a posY min clip
	 **/
	public void drawFrame(Graphics g, int numFrame, int x, int y, int minY)
	{
		// Recogiendo los sprites correspondientes del nFrame currente
		short spritesFrame[] = frames[numFrame];
		for (int i = 0; i < spritesFrame.length / 3; i++)
		{
			int numSprite = spritesFrame[i * 3 + 0];
			int spriteX = spritesFrame[i * 3 + 1];
			int spriteY = spritesFrame[i * 3 + 2];

			drawSprite(g, numSprite, x + spriteX, y + spriteY, minY);
		}
	}

	/**
	 * Dibuja un sprite de la imagen de animación
	 * 
	 * @param g
	 *            objeto gr‡ficos para llevar a cabo la operaci—n
	 * @param numSprite
	 *            número del sprite previamente obtenido del fotograma
	 * @param x
	 *            top-left de la posX de la señal sprite
	 * @param y
	 *            top-left de la posY de la señal sprite
	 */
	public void drawSprite(Graphics g, int numSprite, int x, int y)
	{
		// obsolute points separately
		int spriteX = sprites[(numSprite << 2) + 0] & 0xFF;
		int spriteY = sprites[(numSprite << 2) + 1] & 0xFF;
		// size
		int width = sprites[(numSprite << 2) + 2] & 0xFF;
		int height = sprites[(numSprite << 2) + 3] & 0xFF;

		/** Modificando el clip donde se dibuja la imagen de animación */
		g.setClip(x, y, width, height);		
		g.drawImage(imageAnimation, x - spriteX, y - spriteY, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Identical to {@link #drawSprite(Graphics, int, int, int)} but
	 * adding a posy min
	 **/
	public void drawSprite(Graphics g, int numSprite, int x, int y, int minY)
	{
		// obsolute points separately
		int spriteX = sprites[(numSprite << 2) + 0] & 0xFF;
		int spriteY = sprites[(numSprite << 2) + 1] & 0xFF;
		// size
		int width = sprites[(numSprite << 2) + 2] & 0xFF;
		int height = sprites[(numSprite << 2) + 3] & 0xFF;
		
		if(y < minY)
		{
			int h = height -(minY-y);
			if(h <= 0) return;
			g.setClip(x, minY, width,h );
		}
		else g.setClip(x, y, width, height);
		g.drawImage(imageAnimation, x - spriteX, y - spriteY, Graphics.TOP | Graphics.LEFT);	
	}

	/**
	 * Devuelve el fotograma de animaci—n para ser dibujado de {@code
	 * frameAnimation}
	 * 
	 * @param animation
	 *            Integer del tipo de animaci—n disponible en el AnimationSurface
	 * @param time
	 *            tiempo transcurrido desde que se comenz— la animaci—n
	 * @param cyclical
	 *            asumir animador c’clico
	 * @return número del fotograma
	 */
	private int getFramePos(int animation, long time, boolean cyclical)
	{
		long timeActual = 0;

		// En caso de que sea c’clico
		if (cyclical)
		{
			// Nuevo tiempo es realmente tiempo rella duraci–n de la animaci–n
			time %= animations[animation][0];
		}

		int posFrame = 0;
		// Mitad de las posiciones de los elementos de la animaci–n
		int maxFrames = animations[animation].length - 1 >> 1;
		for (; timeActual <= time && posFrame < maxFrames; posFrame++)
		{
			timeActual += animations[animation][1 + (posFrame << 1) + 1];
		}
		// obtener el n—mero de fotograma de vuelta
		return animations[animation][1 + ((posFrame - 1) << 1) + 0];
	}

	/**
	 * Get the with frame
	 * 
	 * @param numFrame
	 *            fotograma a utilizar
	 * @return ancho del fotograma
	 */
	public int getFrameWidth(int numFrame)
	{
		// Recogiendo los sprites correspondientes del nFrame currente
		short spritesFrame[] = frames[numFrame];
		// temporal var para marcar por defecto los valores m‡ximos y minimos
		int minX = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;

		for (int i = 0; i < spritesFrame.length / 3; i++)
		{
			int numSprite = spritesFrame[i * 3 + 0];
			int spriteX = spritesFrame[i * 3 + 1];
			// size
			int width = sprites[(numSprite << 2) + 2] & 0xFF;
			minX = Math.min(minX, spriteX);
			maxX = Math.max(maxX, spriteX + width);
		}
		// el with equivale a m‡ximo menos mŁnimo
		return Math.abs(maxX - minX);
	}

	/**
	 * Get the height del frame
	 * 
	 * @param numFrame
	 *            fotograma a utilizar
	 * @return altura de la imagen
	 */
	public int getFrameHeight(int numFrame)
	{
		// Coger los valores correspondiente para el frame currente
		short spritesFrame[] = frames[numFrame];
		// temporal: para marcar los valores por defecto m‡ximos y minimos
		int minY = Integer.MAX_VALUE;
		int maxY = Integer.MIN_VALUE;

		for (int i = 0; i < spritesFrame.length / 3; i++)
		{
			int numSprite = spritesFrame[i * 3 + 0];
			// solo valor posY para saber el min y max
			int spriteY = spritesFrame[i * 3 + 2];
			int height = sprites[(numSprite << 2) + 3] & 0xFF;

			// encontrar minY y maxY
			minY = Math.min(minY, spriteY);
			maxY = Math.max(maxY, spriteY + height);
		}
		// la altura equivale a m‡ximo menos mŁnimo
		return Math.abs(maxY - minY);
	}
}
